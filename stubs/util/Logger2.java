// Stands in for media3's Util (androidx.media3.common.util.Util) under the project's readable name: the
// SDK level, time conversions that keep the unset and end-of-source markers, the looper of the calling
// thread, and posting that runs at once when already on the handler's thread.
package util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class Logger2 {
    /** C.TIME_UNSET and C.TIME_END_OF_SOURCE, which the conversions pass through unchanged. */
    public static final long TIME_UNSET = -9223372036854775807L;
    public static final long TIME_END_OF_SOURCE = Long.MIN_VALUE;

    public static final int sdkInt = Build.VERSION.SDK_INT;

    private Logger2() {
    }

    public static long usToMs(long timeUs) {
        return timeUs == TIME_UNSET || timeUs == TIME_END_OF_SOURCE ? timeUs : timeUs / 1000;
    }

    public static long msToUs(long timeMs) {
        return timeMs == TIME_UNSET || timeMs == TIME_END_OF_SOURCE ? timeMs : timeMs * 1000;
    }

    /** The calling thread's looper, or the main looper on a thread without one. */
    public static Looper getLooper() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }

    /** Runs the task now on the handler's own thread, otherwise posts it; false if the post failed. */
    public static boolean post(Handler handler, Runnable runnable) {
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
            return true;
        }
        return handler.post(runnable);
    }
}
