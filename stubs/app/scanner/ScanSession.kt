// Stands in for zxing-android-embedded's CaptureManager under the invented name app.scanner.ScanSession: the
// scanning activity, whether the frame is saved with the result, and finishScan, which closes the activity.
package app.scanner

import android.app.Activity

class ScanSession(@JvmField val activity: Activity, @JvmField val returnImagePath: Boolean) {
    fun finishScan() {
        activity.finish()
    }
}
