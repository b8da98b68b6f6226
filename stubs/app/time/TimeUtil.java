// Stand-in for media3's Util.usToMs (an AAR) under the name app.time.TimeUtil: microseconds to
// milliseconds, the unset time (C.TIME_UNSET) and the end of time passing through.
package app.time;

public final class TimeUtil {
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;
    private static final long TIME_END_OF_SOURCE = Long.MIN_VALUE;

    private TimeUtil() {}

    public static long usToMs(long timeUs) {
        return timeUs == TIME_UNSET || timeUs == TIME_END_OF_SOURCE ? timeUs : timeUs / 1000;
    }
}
