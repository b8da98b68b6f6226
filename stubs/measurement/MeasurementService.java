// Stands in for a Play services measurement service: the components of one scope, and the checks that a
// component exists before it is handed out.
package measurement;

import analytics.AnalyticsCollector;
import android.content.Context;
import shared.ComponentFactory;

public class MeasurementService {
    public AudioComponent audioComponent;
    public CueHandler cueHandler;
    public RendererFactory rendererFactory;
    public PlaybackCallback playbackCallback;
    public Context context;
    public AnalyticsCollector analyticsCollector;
    public ComponentFactory componentFactory;

    public static void requireCreated(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void requireInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not initialized");
        }
    }
}
