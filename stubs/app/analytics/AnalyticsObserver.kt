// Stands in for media3's AnalyticsListener under the invented name app.analytics.AnalyticsObserver.
package app.analytics

import androidx.media3.common.Player
import app.callbacks.AnalyticsEvents
import app.source.LoadData
import java.io.IOException

interface AnalyticsObserver {
    fun onEvents(player: Player?, events: AnalyticsEvents)
    fun onMediaDataChanged(eventTime: AnalyticsEventTime?, loadData: LoadData?)
    fun onLoadError(loadData: LoadData?, error: IOException?)
}
