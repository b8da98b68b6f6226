// Stand-in for Google Cast's RemoteMediaClient (com.google.android.gms.cast.framework.media) under
// the trimmed name the code uses, with the internal members the code calls (getStatus,
// isMediaLoaded, canSendRequest, progressListeners, createFailedResult, execute). It sends the
// commands of one Cast session to the receiver on the CastDevice, passes the receiver's status
// updates to its listeners, and calls the progress listeners on the main looper at the period they
// asked for while media is loaded.
package media;

import android.os.Handler;
import android.os.Looper;

import cast.SeekRequest;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LockCallback {
    public final HashMap<ProgressListener, Long> progressListeners = new HashMap<>();
    private final CopyOnWriteArrayList<RemoteMediaClientListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = this::progressTick;
    private final CastSession session;
    private final CastDevice device;

    public LockCallback(CastSession session, CastDevice device) {
        this.session = session;
        this.device = device;
        device.attach(this);
    }

    public MediaStatus getMediaStatus() {
        return canSendRequest() && device.getMediaInfo() != null
                ? new MediaStatus(device.getPlayerState(), device.getIdleReason()) : null;
    }

    public int getStatus() {
        MediaStatus status = getMediaStatus();
        return status != null ? status.getPlayerState() : MediaStatus.PLAYER_STATE_UNKNOWN;
    }

    public boolean isPaused() {
        return getStatus() == MediaStatus.PLAYER_STATE_PAUSED;
    }

    public boolean hasMediaSession() {
        return getMediaStatus() != null;
    }

    public boolean isMediaLoaded() {
        return hasMediaSession();
    }

    public MediaInfo getMediaInfo() {
        return hasMediaSession() ? device.getMediaInfo() : null;
    }

    public long getStreamDuration() {
        MediaInfo info = getMediaInfo();
        return info != null ? info.getStreamDuration() : 0;
    }

    public long getStreamPosition() {
        return hasMediaSession() ? device.getPosition() : 0;
    }

    public boolean canSendRequest() {
        return session.isConnected();
    }

    /**
     * When the session is not connected this stub drops the load silently and returns nothing,
     * unlike Cast, whose load returns a PendingResult that reports the failure.
     */
    public void load(MediaInfo info, boolean autoplay, long position) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (canSendRequest()) {
            device.load(info, autoplay, position);
        }
    }

    public void seek(SeekRequest request) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        // As with load, an unsent seek leaves no result here, whereas Cast returns a failed
        // PendingResult.
        if (canSendRequest()) {
            device.seek(request.position, request.toEnd);
        }
    }

    public void addListener(RemoteMediaClientListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(RemoteMediaClientListener listener) {
        listeners.remove(listener);
    }

    public void addProgressListener(ProgressListener listener, long periodMs) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        progressListeners.put(listener, periodMs);
        scheduleProgress();
    }

    /** A request that was not sent, because the session cannot take one. */
    public static MediaRequest createFailedResult() {
        return new MediaRequest(null, -1);
    }

    public static MediaRequest execute(MediaRequest request) {
        CastDevice device = request.client.device;
        switch (request.kind) {
            case 3:
                device.pause();
                break;
            case 4:
                device.stop();
                break;
            case 5:
                device.play();
                break;
            case 7:
                device.requestStatus();
                break;
        }
        return request;
    }

    /** Called by the receiver with each status update. */
    public void onStatusUpdated() {
        if (!canSendRequest()) {
            return;
        }
        for (RemoteMediaClientListener listener : listeners) {
            listener.onMediaStatusUpdated();
        }
    }

    /** The session has ended: no more updates reach this client. */
    public void disconnect() {
        device.detach(this);
        handler.removeCallbacks(progressTick);
    }

    private void scheduleProgress() {
        handler.removeCallbacks(progressTick);
        if (!progressListeners.isEmpty()) {
            // One timer serves every progress listener at the shortest period asked for: with
            // listeners at 200 ms and 1000 ms, both are called every 200 ms. Cast instead keeps a
            // separate update timer for each distinct period.
            handler.postDelayed(progressTick, Collections.min(progressListeners.values()));
        }
    }

    private void progressTick() {
        if (hasMediaSession()) {
            long position = getStreamPosition();
            long duration = getStreamDuration();
            for (ProgressListener listener : new ArrayList<>(progressListeners.keySet())) {
                listener.onProgressUpdated(position, duration);
            }
        }
        scheduleProgress();
    }
}
