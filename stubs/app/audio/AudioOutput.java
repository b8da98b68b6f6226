// Stands in for media3 DefaultAudioSink's shared release state under the invented name app.audio.AudioOutput.
package app.audio;

import java.util.concurrent.ExecutorService;

public final class AudioOutput {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;
}
