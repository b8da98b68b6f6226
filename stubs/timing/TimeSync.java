// Stand-in for media3's SntpClient: whether the device clock's offset from the time server is known,
// and the offset, both read under lock.
package timing;

public final class TimeSync {
    public static final Object lock = new Object();
    public static boolean initialized;
    public static long offsetMs;

    private TimeSync() {
    }
}
