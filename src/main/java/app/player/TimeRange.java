/*
 * Parcelable start and end time pair in milliseconds. isSet separates an explicit range from the
 * no-argument default of 0 to 0. The parcel constructor reads the fields in the same order that
 * writeToParcel writes them: two longs, then one byte.
 */
package app.player;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelCreator;

public final class TimeRange implements Parcelable {
    public static final Parcelable.Creator<TimeRange> CREATOR = new ParcelCreator(11);
    public final long endTimeMs;
    public final boolean isSet;
    public final long startTimeMs;

    public TimeRange() {
        this.startTimeMs = 0L;
        this.endTimeMs = 0L;
        this.isSet = false;
    }

    public TimeRange(long startTimeMs, long endTimeMs) {
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.isSet = true;
    }

    public TimeRange(Parcel parcel) {
        this.startTimeMs = parcel.readLong();
        this.endTimeMs = parcel.readLong();
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        this.isSet = parcel.readByte() != 0;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.startTimeMs);
        parcel.writeLong(this.endTimeMs);
        parcel.writeByte(this.isSet ? (byte) 1 : (byte) 0);
    }
}
