/*
 * Relays cast session and media client events to one CastCalvaRix. Session start and resume hand
 * the session's client to setRemoteMediaClient, while end and suspension pass null, which returns
 * the fragment to local playback. Media status updates drive notifyStateChanged, and progress
 * callbacks store the position and duration in the player's currentMedia before reporting the
 * position to each listener. Start and resume failures are only logged.
 */
package cast.player;

import app.adapter.PlayerListener;

import android.util.Log;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;

import media.ProgressListener;
import media.RemoteMediaClientListener;

public final class CastSessionListener extends RemoteMediaClientListener implements SessionManagerListener<CastSession>, ProgressListener {
    public final CastCalvaRix player;

    public CastSessionListener(CastCalvaRix player) {
        this.player = player;
    }

    @Override
    public void onSessionStarting(CastSession session) {
    }

    @Override
    public void onSessionStarted(CastSession session, String sessionId) {
        player.setRemoteMediaClient(session.getRemoteMediaClient());
    }

    @Override
    public void onSessionStartFailed(CastSession session, int error) {
        Log.e("CastCalvaRix", "Session start failed. Error code " + error);
    }

    @Override
    public void onSessionEnding(CastSession session) {
        Log.e("CastCalvaRix", "Session Ended " + session.getSessionId());
    }

    @Override
    public void onSessionEnded(CastSession session, int error) {
        Log.e("CastCalvaRix", "Session Ended " + session.getSessionId());
        player.setRemoteMediaClient(null);
    }

    @Override
    public void onSessionResuming(CastSession session, String sessionId) {
    }

    @Override
    public void onSessionResumed(CastSession session, boolean wasSuspended) {
        player.setRemoteMediaClient(session.getRemoteMediaClient());
    }

    @Override
    public void onSessionResumeFailed(CastSession session, int error) {
        Log.e("CastCalvaRix", "Session resume failed. Error code " + error);
    }

    @Override
    public void onSessionSuspended(CastSession session, int reason) {
        // Suspension drops the client just like an end; onSessionResumed adopts it again later.
        player.setRemoteMediaClient(null);
    }

    @Override
    public void onSessionStatusUpdated() {
    }

    @Override
    public void onQueueUpdated() {
    }

    @Override
    public void onMetadataUpdated() {
    }

    @Override
    public void onRemoteStatusUpdated() {
    }

    @Override
    public void onMediaStatusUpdated() {
        player.notifyStateChanged();
    }

    @Override
    public void onProgressUpdated(long playerPosition, long duration) {
        // Progress is ignored until switchSource or tryResumeMedia sets currentMedia, so listeners
        // hear nothing before then.
        if (player.currentMedia != null) {
            player.currentMedia.position = playerPosition;
            player.currentMedia.duration = duration;
            for (PlayerListener listener : player.listeners) {
                listener.onProgress(playerPosition);
            }
        }
    }
}
