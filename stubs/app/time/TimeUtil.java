// Stand-in for media3's Util.usToMs (an AAR) under the name app.time.TimeUtil: microseconds to
// milliseconds, the unset time (C.TIME_UNSET) and the end of time passing through.
package app.time;

public final class TimeUtil {
    private TimeUtil() {}

    public static long usToMs(long timeUs) {
        return util.Logger2.usToMs(timeUs);
    }
}
