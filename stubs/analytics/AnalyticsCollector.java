// Stands in for media3's AnalyticsCollector: a type that a measurement scope hands out, told of session
// errors.
package analytics;

public interface AnalyticsCollector {
    void onSessionError(Integer windowIndex, app.sdk.init.G_2 periodId, Exception error);
}
