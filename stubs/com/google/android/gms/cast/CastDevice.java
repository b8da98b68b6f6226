// Stand-in for Google Cast's com.google.android.gms.cast.CastDevice, together with the receiver
// application running on it. The receiver takes a loaded media item and keeps its player state and
// position on the main looper's clock, as a real receiver plays: the position moves while PLAYING
// and the media finishes at its stream duration. It decodes nothing. Every change is sent to the
// attached remote media clients as a media status update, posted to the main thread as a receiver
// message would arrive.
package com.google.android.gms.cast;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

import media.LockCallback;

public class CastDevice {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<LockCallback> clients = new CopyOnWriteArrayList<>();
    private final Runnable finish = this::finish;
    private MediaInfo mediaInfo;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private int idleReason = MediaStatus.IDLE_REASON_NONE;
    private long basePosition;
    private long baseTime;

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return playerState;
    }

    public int getIdleReason() {
        return idleReason;
    }

    /** The playback position: it advances with the clock while PLAYING, up to the stream duration. */
    public long getPosition() {
        long position = basePosition;
        if (playerState == MediaStatus.PLAYER_STATE_PLAYING) {
            position += SystemClock.uptimeMillis() - baseTime;
        }
        long duration = mediaInfo != null ? mediaInfo.getStreamDuration() : 0;
        return duration > 0 ? Math.min(position, duration) : position;
    }

    public void attach(LockCallback client) {
        clients.addIfAbsent(client);
    }

    public void detach(LockCallback client) {
        clients.remove(client);
    }

    public void load(MediaInfo info, boolean autoplay, long position) {
        mediaInfo = info;
        basePosition = position;
        idleReason = MediaStatus.IDLE_REASON_NONE;
        setState(autoplay ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED, position);
    }

    public void play() {
        if (mediaInfo != null) {
            setState(MediaStatus.PLAYER_STATE_PLAYING, getPosition());
        }
    }

    public void pause() {
        if (mediaInfo != null) {
            setState(MediaStatus.PLAYER_STATE_PAUSED, getPosition());
        }
    }

    public void seek(long position, boolean toEnd) {
        if (mediaInfo != null) {
            setState(playerState, toEnd ? mediaInfo.getStreamDuration() : position);
        }
    }

    /** Stops playback and unloads the media. */
    public void stop() {
        if (mediaInfo != null) {
            mediaInfo = null;
            idleReason = MediaStatus.IDLE_REASON_CANCELED;
            setState(MediaStatus.PLAYER_STATE_IDLE, 0);
        }
    }

    /** Sends the current status again, as a receiver answers a status request. */
    public void requestStatus() {
        publish();
    }

    private void setState(int state, long position) {
        handler.removeCallbacks(finish);
        basePosition = position;
        baseTime = SystemClock.uptimeMillis();
        playerState = state;
        long duration = mediaInfo != null ? mediaInfo.getStreamDuration() : 0;
        if (state == MediaStatus.PLAYER_STATE_PLAYING && duration > 0) {
            handler.postDelayed(finish, Math.max(0, duration - position));
        }
        publish();
    }

    private void finish() {
        basePosition = mediaInfo.getStreamDuration();
        playerState = MediaStatus.PLAYER_STATE_IDLE;
        idleReason = MediaStatus.IDLE_REASON_FINISHED;
        publish();
    }

    private void publish() {
        for (LockCallback client : clients) {
            handler.post(client::onStatusUpdated);
        }
    }
}
