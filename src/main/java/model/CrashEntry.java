package model;

/** One row of the crash_log table. */
public class CrashEntry {
    public String rowId;
    public String stackTrace;
    public String timestamp;
    public String crashData;
    public boolean isHandled;
    public String sdkVersion;
}
