package device;

import android.os.Build;

/** The device details sent with crash reports. */
public final class DeviceInfo {
    public static final String device = Build.DEVICE;
    public static final String manufacturer = Build.MANUFACTURER;
    public static final String model = Build.MODEL;
    public static final String brand = Build.BRAND;
    public static final String product = Build.PRODUCT;

    private DeviceInfo() {}

    /** The store that installed the app, from its installer package; a null installer throws. */
    public static String getVendorName(String installer) {
        switch (installer) {
            case "com.android.vending":
                return "google";
            case "com.amazon.venezia":
                return "amazon";
            default:
                return "other";
        }
    }
}
