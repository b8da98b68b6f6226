// Stand-in for the privacy-sandbox ads library's MeasurementManager (androidx.privacysandbox.ads, an
// AAR): the attribution-reporting calls, implemented by the platform service.
package app.measurement

import android.net.Uri
import android.view.InputEvent

abstract class MeasurementManager {
    abstract suspend fun getMeasurementApiStatus(): Int

    abstract suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?)

    abstract suspend fun registerTrigger(trigger: Uri)
}
