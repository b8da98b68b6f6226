package analytics;

import app.youtube.bridge.DatabaseHolder;

import events.EventType;

/** An event about a throwable, sent to the crash_log table that CrashLogSyncer uploads. */
public final class CrashEvent {
    private final Throwable error;
    private final EventType type;

    private CrashEvent(Throwable error, EventType type) {
        this.error = error;
        this.type = type;
    }

    public static CrashEvent create(Throwable error, EventType type) {
        return new CrashEvent(error, type);
    }

    /** Stores the event as an unhandled crash; before the SDK has opened its database there is nowhere to keep it. */
    public void send() {
        DatabaseHolder holder = DatabaseHolder.instance;
        if (holder != null) {
            holder.reportError(error, type.name(), false);
        }
    }
}
