// Stand-in for Google Cast's RemoteMediaClient.ProgressListener under the trimmed name the code uses.
package media;

public interface ProgressListener {
    void onProgressUpdated(long progressMs, long durationMs);
}
