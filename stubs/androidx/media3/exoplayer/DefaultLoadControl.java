// Stand-in for media3's DefaultLoadControl (an AAR): the buffer sizes a player keeps, checked as media3
// checks them. The stand-in player buffers nothing, so nothing reads the sizes and they are not kept.
package androidx.media3.exoplayer;

import androidx.media3.exoplayer.upstream.DefaultAllocator;

public final class DefaultLoadControl {
    public DefaultLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
            int bufferForPlaybackAfterRebufferMs, int targetBufferBytes, boolean prioritizeTimeOverSizeThresholds,
            int backBufferDurationMs) {
    }

    /** Throws IllegalArgumentException when value is below min: "name cannot be less than minName". */
    public static void checkAtLeast(String name, int value, int min, String minName) {
        if (value < min) {
            throw new IllegalArgumentException(name + " cannot be less than " + minName);
        }
    }
}
