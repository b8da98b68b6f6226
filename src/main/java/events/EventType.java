package events;

/** The kinds of analytics event. */
public enum EventType {
    CrashReport
}
