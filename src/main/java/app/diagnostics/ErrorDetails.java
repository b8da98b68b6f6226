package app.diagnostics;

/**
 * Details of one error for reports: a detail code, a reason (the source or exception name), an info
 * value, a message or stack trace, and whether the report is muted.
 */
public final class ErrorDetails {
    public final int code;
    public final Object reason;
    public final Object info;
    public final Object stackTrace;
    public final boolean isMuted;
    public ErrorDetails(int code, String reason, String info, String stackTrace) {
        this(code, reason, info, stackTrace, false);
    }
    public ErrorDetails(int code, String reason, String info, String stackTrace, boolean isMuted) {
        this.code = code;
        this.reason = reason;
        this.info = info;
        this.stackTrace = stackTrace;
        this.isMuted = isMuted;
    }
}
