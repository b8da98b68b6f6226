/*
 * Reads a TimeRange from a Parcel through its Parcel constructor and makes TimeRange arrays; with
 * any kind but 11, both methods throw IllegalStateException instead.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import app.player.TimeRange;

/** Parcelable creator whose kind selects the class it builds: 11 is TimeRange. */
public final class ParcelCreator<T> implements Parcelable.Creator<T> {
    private final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T createFromParcel(Parcel parcel) {
        if (kind != 11) throw new IllegalStateException("No creator of kind " + kind);
        // The unchecked cast holds only when T is TimeRange; otherwise a ClassCastException comes
        // where the caller uses the result.
        return (T) new TimeRange(parcel);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T[] newArray(int size) {
        if (kind != 11) throw new IllegalStateException("No creator of kind " + kind);
        return (T[]) new TimeRange[size];
    }
}
