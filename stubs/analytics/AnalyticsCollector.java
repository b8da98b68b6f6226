// Stands in for media3's AnalyticsCollector, here only a type that a measurement scope hands out.
package analytics;

public interface AnalyticsCollector {
}
