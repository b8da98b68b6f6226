// Stands in for media3's AnalyticsListener under the invented name app.analytics.AnalyticsObserver.
package app.analytics

import app.base.SessionHolder
import app.callbacks.AnalyticsEvents
import app.source.LoadData
import java.io.IOException

interface AnalyticsObserver {
    fun onEvents(player: SessionHolder?, events: AnalyticsEvents)
    fun onMediaDataChanged(eventTime: AnalyticsEventTime?, loadData: LoadData?)
    fun onLoadError(loadData: LoadData?, error: IOException?)
}
