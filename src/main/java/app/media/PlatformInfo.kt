package app.media

import android.os.Build

/** The device's Android version. */
object PlatformInfo {
    @JvmField val sdkInt: Int = Build.VERSION.SDK_INT
}
