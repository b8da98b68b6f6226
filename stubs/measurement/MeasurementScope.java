// Stands in for a Play services measurement component scope: the components it hands out.
package measurement;

import analytics.AnalyticsCollector;
import android.content.Context;
import shared.ComponentFactory;

public interface MeasurementScope {
    RendererFactory getRendererFactory();

    PlaybackCallback getPlaybackCallback();

    Context getContext();

    AnalyticsCollector getAnalyticsCollector();

    ComponentFactory getBandwidthMeter();
}
