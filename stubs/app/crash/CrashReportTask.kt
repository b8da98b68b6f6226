// Stands in for FlutterFire Crashlytics' on-demand report task under the invented name
// app.crash.CrashReportTask: the handler and the recorded and dropped counters.
package app.crash

interface CrashReportTask {
    val crashHandler: crashlytics.CrashlyticsHandler
    val counters: app.common.CrashCounters
}
