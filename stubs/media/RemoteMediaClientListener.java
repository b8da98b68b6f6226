// Stand-in for Google Cast's RemoteMediaClient.Callback under the trimmed name and the member names
// the code uses: the updates a remote media client receives from the receiver.
package media;

public abstract class RemoteMediaClientListener {
    public void onSessionStatusUpdated() {
    }

    public void onQueueUpdated() {
    }

    public void onMetadataUpdated() {
    }

    public void onRemoteStatusUpdated() {
    }

    public void onMediaStatusUpdated() {
    }
}
