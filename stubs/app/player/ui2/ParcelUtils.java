// Stand-in for androidx.core.os.ParcelCompat (an AAR) under the name app.player.ui2.ParcelUtils:
// reads a Parcelable with the given class loader.
package app.player.ui2;

import android.os.Parcel;

public final class ParcelUtils {
    private ParcelUtils() {}

    @SuppressWarnings("deprecation")
    public static Object readParcelable(Parcel in, ClassLoader loader) {
        return in.readParcelable(loader);
    }
}
