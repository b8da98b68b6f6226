/*
 * Mirrors a cast session's remote media client as a local player. The constructor registers a
 * CastSessionListener with the session manager and adopts the current session's client. Later
 * session events call setRemoteMediaClient, which moves that listener between clients and swaps
 * the attached fragment between cast and local playback. Media status changes reach
 * notifyStateChanged, which maps remote statuses to local states and fans out onLoaded,
 * onMediaEnded and onPlayerStateChanged to the listener set. switchSource starts a MetaLoader that
 * reports to loadCallback, and tryResumeMedia reuses media the receiver already holds. Most calls
 * first check the thread through mainThreadGuard, and detach undoes the registrations.
 */
package cast.player;

import app.adapter.PlaybackWindow;
import app.adapter.PlayerListener;
import app.adapter.SegmentSource;
import app.adapter.CalvaRix;
import callback.LoadCallback;
import app.dispatch3.TaskDispatcher;
import app.player.ui.CastCallbackHolder;
import app.playerconfig.ByteCodec;
import app.playerconfig.PlayerJsonConfig;

import threading.MainThreadGuard;

import app.options.OptionValue;

import loader.MetaLoader;

import playback.PlaybackState;

import cast.SeekRequest;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;

import media.LockCallback;
import media.MediaRequest;

import util.Tasks2;

import app.model.ErrorEvent;
import model.Metadata;
import model.PlaybackStats;
import app.model.Track;

import androidx.lifecycle.C_2;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.common.internal.Preconditions;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CalvaRix that forwards commands to the remote media client of the current cast session. Without
 * a client, commands are ignored, and getters fall back to cached values or fixed defaults.
 */
public final class CastCalvaRix implements CalvaRix {
    /**
     * Null whenever no session is connected; every command checks it and is dropped when it is
     * null.
     */
    public LockCallback remoteMediaClient;
    /**
     * Registered both with the session manager and with the current client; detach sets it to
     * null.
     */
    public CastSessionListener sessionListener;
    /**
     * A copy-on-write set, so a listener can add or remove itself while a callback loop runs, and
     * adding the same listener twice keeps one entry.
     */
    public final CopyOnWriteArraySet<PlayerListener> listeners;
    public final Handler mainHandler;
    public final CastContext castContext;
    /**
     * Holds a CastCallbackHolder, which setRemoteMediaClient reads to swap the fragment's views;
     * nothing is done while it is null or cleared.
     */
    public WeakReference viewRef;
    /**
     * Local playback state 1 to 4 as computed by notifyStateChanged; the constructor and stop
     * reset it to 1.
     */
    public int state;
    /**
     * Replaced by switchSource and tryResumeMedia, updated by onProgressUpdated, and kept after a
     * session ends so the position and duration getters can fall back to it.
     */
    public PlaybackState currentMedia;
    /**
     * Last value of "remote client not paused" seen by notifyStateChanged; setPlayWhenReady does
     * not write it.
     */
    public boolean playWhenReady;
    public MetaLoader metaLoader;
    public PlaybackStats stats = new PlaybackStats();
    /**
     * Handed to castConnectView.bind when casting starts.
     */
    public final C_2 mediaLoaded = new C_2();
    /**
     * Given, on each status update with loaded media, whether the receiver's playbackInfo matches
     * currentMedia's window.
     */
    public final C_2 isCurrentMedia = new C_2();
    /**
     * Created with null and null-checked before each use, so the thread checks are skipped if it
     * is ever absent.
     */
    public final MainThreadGuard mainThreadGuard;

    public CastCalvaRix(CastContext castContext) {
        this.castContext = castContext;
        this.sessionListener = new CastSessionListener(this);
        this.listeners = new CopyOnWriteArraySet();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.mainThreadGuard = MainThreadGuard.create(null);
        SessionManager sessionManager = castContext.getSessionManager();
        sessionManager.addSessionManagerListener(sessionListener);
        CastSession session = sessionManager.getCurrentCastSession();
        // A session already running when the player is built is adopted at once; otherwise the
        // client stays null until onSessionStarted or onSessionResumed.
        setRemoteMediaClient(session != null ? session.getRemoteMediaClient() : null);
        // Set after setRemoteMediaClient, which may already have run notifyStateChanged, so the
        // next comparison starts from 1 and a playing receiver is reported as a change.
        state = 1;
        notifyStateChanged();
    }

    public final void detach() {
        {
            MainThreadGuard guard = mainThreadGuard;
            if (guard != null) {
                guard.checkThread();
            }
        }

        (castContext.getSessionManager()).removeSessionManagerListener(sessionListener);
        // The listener is removed from both the progress list and the general list;
        // remoteMediaClient itself keeps its value.
        if (remoteMediaClient != null) {
            CastSessionListener listener = sessionListener;
            // Throws when called off the main thread.
            Preconditions.checkMainThread("Must be called from the main thread.");
            if (listener != null) {
                remoteMediaClient.progressListeners.remove(listener);
            }
            remoteMediaClient.removeListener(sessionListener);
        }
        // Dropping viewRef means later client changes no longer touch the fragment's views.
        sessionListener = null;
        viewRef = null;
    }

    public final void notifyStateChanged() {
        if (remoteMediaClient == null) {
            return;
        }
        // This local holds the raw remote status, not the mapped value stored in the field.
        int state = remoteMediaClient.getStatus();
        // onLoaded fires once per loaded media, the first time the remote status is 2 or
        // 3. readyNotified stops later statuses from repeating it.
        if(currentMedia != null && !currentMedia.readyNotified && (state == 2 || state == 3)) {
            for (PlayerListener listener : listeners) {
                listener.onLoaded((PlaybackWindow) currentMedia.window);
            }
            currentMedia.readyNotified = true;
        }
        // Map the remote player state to the local playback state.
        int playbackState;
        // Example: remote status 2 or 3 gives local state 3, status 4 gives 2, and any other
        // status, such as 1, gives 1.
        switch (remoteMediaClient.getStatus()) {
            case 2:
                playbackState = 3;
                break;
            case 4:
                playbackState = 2;
                break;
            case 3:
                playbackState = 3;
                break;
            default:
                playbackState = 1;
                break;
        }

        // A drop to 1 straight from 3 or 2 counts as the end of playback: onMediaEnded fires
        // and the state becomes 4. The next such status, with the state already 4, maps to 1 again
        // and is reported as a change.
        if (playbackState == 1 &&
                (this.state == 3 || this.state == 2)) {
            // The media playback has finished so transition to the ended state.
            if (currentMedia != null) {
                for (PlayerListener listener : listeners) {
                    listener.onMediaEnded((PlaybackWindow) currentMedia.window);
                }
            }
            // Example: with this.state 3 and remote status 1, listeners get onMediaEnded, then
            // onPlayerStateChanged(4, playWhenReady).
            playbackState = 4;
        }
        // Remember whether the remote player is not paused.
        boolean playWhenReady = !remoteMediaClient.isPaused();
        // Notify listeners if the state changed.
        if (this.state != playbackState || this.playWhenReady != playWhenReady) {
            this.state = playbackState;
            this.playWhenReady = playWhenReady;
            for (PlayerListener listener : listeners) {
                listener.onPlayerStateChanged(playbackState, playWhenReady);
            }
        }
        // When the receiver has media loaded, its playbackInfo is compared with the local
        // window's; a missing value or no current media leaves isCurrentMedia untouched or false.
        if(remoteMediaClient != null && remoteMediaClient.isMediaLoaded()) {
            MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
            if (mediaInfo != null) {
                JSONObject customData = mediaInfo.N;
                String playback = customData != null ? customData.optString("playbackInfo") : null;
                if (currentMedia != null) {
                    isCurrentMedia.j(((PlaybackWindow) currentMedia.window).playbackInfo.equals(playback));
                }
            }
        }
    }

    @Override
    public void addListener(PlayerListener listener) {
        {
            MainThreadGuard guard = mainThreadGuard;
            if (guard != null) {
                guard.checkThread();
            }
        }

        // Duplicates are ignored by the set, so a listener added twice still gets each event once.
        listeners.add(listener);
    }

    @Override
    public void removeListener(PlayerListener listener) {
        {
            MainThreadGuard guard = mainThreadGuard;
            if (guard != null) {
                guard.checkThread();
            }
        }

        listeners.remove(listener);
    }

    @Override
    public void retry() {

    }

    @Override
    public  void setVolume(float volume) {
        {
            MainThreadGuard guard = mainThreadGuard;
            if (guard != null) {
                guard.checkThread();
            }
        }
    }

    @Override
    public void setPlayWhenReady(boolean start) {
        {
            MainThreadGuard guard = mainThreadGuard;
            if (guard != null) {
                guard.checkThread();
            }
        }

        // Starting sends MediaRequest 5 and pausing sends MediaRequest 3. When canSendRequest is
        // false the failed result is discarded and no listener hears of it. playWhenReady only
        // changes once a status update reports the new paused flag.
        if (remoteMediaClient != null) {
            if (start) {
                Preconditions.checkMainThread("Must be called from the main thread.");
                if (!remoteMediaClient.canSendRequest()) {
                    LockCallback.createFailedResult();
                } else {
                    LockCallback.execute(new MediaRequest(remoteMediaClient, 5));
                }
            } else {
                Preconditions.checkMainThread("Must be called from the main thread.");
                if (!remoteMediaClient.canSendRequest()) {
                    LockCallback.createFailedResult();
                } else {
                    LockCallback.execute(new MediaRequest(remoteMediaClient, 3));
                }
            }

        }

    }

    @Override
    public boolean getPlayWhenReady() {
        {
            MainThreadGuard guard = mainThreadGuard;
            if (guard != null) {
                guard.checkThread();
            }
        }
        // The cached value from the last notifyStateChanged; false until the first status update.
        return playWhenReady;

    }

    @Override
    public void stop() {
        {
            MainThreadGuard guard = mainThreadGuard;
            if (guard != null) {
                guard.checkThread();
            }
        }

        // Reset at once, without notifying listeners and even without a client. Because the field
        // is already 1, an idle status that directly follows is not treated as the end of
        // playback, so onMediaEnded does not fire for it.
        state = 1;
        if (remoteMediaClient != null) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            if (!remoteMediaClient.canSendRequest()) {
                LockCallback.createFailedResult();
            } else {
                LockCallback.execute(new MediaRequest(remoteMediaClient, 4));
            }
        }
    }

    @Override
    public void seekTo(long position) {
        {
            MainThreadGuard guard = mainThreadGuard;
            if (guard != null) {
                guard.checkThread();
            }
        }

        // Without a client or a media status the seek is dropped silently.
        if (remoteMediaClient != null && remoteMediaClient.getMediaStatus() != null) {
            remoteMediaClient.seek(new SeekRequest(position, false));
        }

    }

    @Override
    public int getBufferedPercentage() {
        return 0;
    }

    @Override
    public long getBufferedPosition() {
        {
            MainThreadGuard guard = mainThreadGuard;
            if (guard != null) {
                guard.checkThread();
            }
        }
        // With a client, the stream duration is reported as the buffered position, so the whole
        // stream counts as buffered. Without one, the duration cached by the last progress update
        // is returned, or 0 with no media.
        return remoteMediaClient != null ? remoteMediaClient.getStreamDuration()
                : currentMedia != null ? currentMedia.duration : 0;
    }

    @Override
    public long getContentPosition() {
        {
            MainThreadGuard guard = mainThreadGuard;
            if (guard != null) {
                guard.checkThread();
            }
        }

        // Same value as getCurrentPosition.
        return getCurrentPosition();
    }

    @Override
    public long getCurrentPosition() {
        {
            MainThreadGuard guard = mainThreadGuard;
            if (guard != null) {
                guard.checkThread();
            }
        }
        // Uses the live stream position while a client exists, otherwise the position stored by
        // the last onProgressUpdated, which outlives the session, or 0 with no media.
        return remoteMediaClient != null ? remoteMediaClient.getStreamPosition()
                : currentMedia != null ? currentMedia.position : 0;
    }

    @Override
    public boolean isPlayingAd() {
        {
            MainThreadGuard guard = mainThreadGuard;
            if (guard != null) {
                guard.checkThread();
            }
        }
        return false;
    }

    @Override
    public PlaybackStats getStats() {
        // Returns the same PlaybackStats instance on every call.
        return stats;
    }

    @Override
    public int getPlaybackState() {
        {
            MainThreadGuard guard = mainThreadGuard;
            if (guard != null) {
                guard.checkThread();
            }
        }

        // The value last set by notifyStateChanged, stop or the constructor; no remote query is
        // made here.
        return state;
    }

    @Override
    public boolean isLoadingMedia() {
        return false;
    }

    @Override
    public SegmentSource getVideoInfo() {
        return null;
    }

    @Override
    public void setOption(String key, OptionValue tag) {
    }

    @Override
    public Object getOption(String key) {
        {
            MainThreadGuard guard = mainThreadGuard;
            if (guard != null) {
                guard.checkThread();
            }
        }

        return null;
    }

    public void setRemoteMediaClient(LockCallback remoteMediaClient) {
        // Passing the current client again, including null twice, is a no-op, so repeated session
        // callbacks do not register the listener twice.
        if (this.remoteMediaClient == remoteMediaClient) {
            return;
        }
        // Unregister listener from previous client.
        if (this.remoteMediaClient != null) {
            CastSessionListener listener = sessionListener;
            Preconditions.checkMainThread("Must be called from the main thread.");
            if (listener != null) {
                this.remoteMediaClient.progressListeners.remove(listener);
            }
            this.remoteMediaClient.removeListener(sessionListener);
        }
        this.remoteMediaClient = remoteMediaClient;
        // Register listener with new client.
        if (this.remoteMediaClient != null) {
            // The same listener receives media status callbacks and progress callbacks; the latter
            // reach onProgressUpdated.
            remoteMediaClient.addListener(sessionListener);
            remoteMediaClient.addProgressListener(sessionListener, 1000L);
            // Runs at once so the state reflects the new client's status without waiting for its
            // first update.
            notifyStateChanged();
            // With a holder attached and controls enabled, the fragment switches to its own
            // castPlayer, which need not be this instance. It seeks that player to the local
            // player's position, shows castConnectView and hides playerControlView.
            if(viewRef != null && viewRef.get() != null) {
                CastCallbackHolder fragmentHolder = (CastCallbackHolder) viewRef.get();
                if(fragmentHolder.fragment.controlsEnabled) {
                    CastCalvaRix player = fragmentHolder.fragment.castPlayer;
                    if(player == null) {
                        // Returning here also skips the "chromecastStarted" event.
                        return;
                    }
                    fragmentHolder.fragment.switchPlayer(player, false);
                    if(fragmentHolder.fragment.localPlayer != null) {
                        fragmentHolder.fragment.castPlayer.seekTo(fragmentHolder.fragment.localPlayer.getCurrentPosition());
                    }
                    fragmentHolder.fragment.castConnectView.setVisibility(View.VISIBLE);
                    fragmentHolder.fragment.castConnectView.bind(true, fragmentHolder.fragment.playbackInfo, fragmentHolder.fragment.castPlayer.mediaLoaded);
                    fragmentHolder.fragment.playerControlView.setVisibility(View.GONE);
                }
                // Tracked whenever a holder is attached, even with controls disabled.
                fragmentHolder.fragment.trackEvent("chromecastStarted");
            }
        } else {
            // Reverse of the start path: the fragment switches back to localPlayer, unbinds and
            // hides castConnectView and shows playerControlView. No position is carried back to
            // the local player here.
            if(viewRef != null && viewRef.get() != null) {
                CastCallbackHolder vdoPlayFragment = (CastCallbackHolder) viewRef.get();
                if(vdoPlayFragment.fragment.controlsEnabled) {
                    vdoPlayFragment.fragment.switchPlayer(vdoPlayFragment.fragment.localPlayer, false);
                    vdoPlayFragment.fragment.castConnectView.bind(false, vdoPlayFragment.fragment.playbackInfo, null);
                    vdoPlayFragment.fragment.castConnectView.setVisibility(View.GONE);
                    vdoPlayFragment.fragment.playerControlView.setVisibility(View.VISIBLE);
                }
                vdoPlayFragment.fragment.trackEvent("chromecastEnded");
            }
        }
    }

    @Override
    public void setTrackSelections(Track[] tracks) {

        {
            MainThreadGuard guard = mainThreadGuard;
            if (guard != null) {
                guard.checkThread();
            }
        }
    }

    @Override
    public Track[] getAvailableTracks() {

        {
            MainThreadGuard guard = mainThreadGuard;
            if (guard != null) {
                guard.checkThread();
            }
        }
        return new Track[0];
    }

    @Override
    public Track[] getSelectedTracks() {

        {
            MainThreadGuard guard = mainThreadGuard;
            if (guard != null) {
                guard.checkThread();
            }
        }
        return new Track[0];
    }

    @Override
    public float getPlaybackSpeed() {
        {
            MainThreadGuard guard = mainThreadGuard;
            if (guard != null) {
                guard.checkThread();
            }
        }
        return 1;
    }

    @Override
    public Metadata getMetadata() {

        {
            MainThreadGuard guard = mainThreadGuard;
            if (guard != null) {
                guard.checkThread();
            }
        }
        return currentMedia != null ? (Metadata) currentMedia.metadata : null;
    }

    @Override
    public void switchSource(PlaybackWindow playback) {
        {
            MainThreadGuard guard = mainThreadGuard;
            if (guard != null) {
                guard.checkThread();
            }
        }
        // Without a client only a warning is logged, and currentMedia keeps its previous value.
        if(remoteMediaClient != null) {
            // Replaced before the URL is built, so a failure posted through TaskDispatcher refers
            // to the new window.
            currentMedia = new PlaybackState(playback);
            String metaUrl = null;

            try {
                // The meta URL is the "aegis.api.url" system property, or the default shown,
                // followed by "/api/meta/" and the encoded playbackInfo. Any encoding failure
                // posts TaskDispatcher 16 to the main thread and starts no load.
                String playInfo = Tasks2.encode(playback.playbackInfo);
                metaUrl = System.getProperty("aegis.api.url", "https://dev.videoplatform.example") + "/api/meta/" + playInfo;
            } catch (UnsupportedEncodingException e) {
                Log.e("CastCalvaRix", Log.getStackTraceString(e));
                mainHandler.post(new TaskDispatcher(this, currentMedia, 16));
                return;
            } catch (JSONException e) {
                Log.e("CastCalvaRix", Log.getStackTraceString(e));
                mainHandler.post(new TaskDispatcher(this, currentMedia, 16));
                return;
            } catch (IllegalArgumentException e) {
                Log.e("CastCalvaRix", Log.getStackTraceString(e));
                mainHandler.post(new TaskDispatcher(this, currentMedia, 16));
                return;
            }

            // Stop the previous loader before starting a new one.
            if (metaLoader != null) {
                // Under the old loader's lock, its listener is cleared and its handler thread is
                // quit before a new loader replaces it, so only one loader is kept.
                synchronized (metaLoader) {
                    metaLoader.listener = null;
                    ((HandlerThread) metaLoader.handlerThread).quit();
                }
            }
            // Each load reports to the shared loadCallback.
            metaLoader = new MetaLoader(5);
            metaLoader.load(metaUrl, currentMedia, loadCallback);
        } else {
            Log.w("CastCalvaRix", "Cannot load, cast session not available");
        }
    }

    @Override
    public boolean isMuted() {
        {
            MainThreadGuard guard = mainThreadGuard;
            if (guard != null) {
                guard.checkThread();
            }
        }
        return false;
    }

    @Override
    public void release() {
        // Only detaches; no stop request is sent, so media on the receiver is left as it is.
        detach();
    }

    /**
     * Built once for this player and passed to every MetaLoader that switchSource starts.
     */
    public final LoadCallback loadCallback = new LoadCallback(this, 19);

    public static ErrorEvent createError(int code, Exception e) {
        String errorMessage;
        final String message = e.getMessage();
        // Example: createError(3103, e) where e has a null or empty message gives ErrorEvent(3103,
        // "meta data in bad format", -1); otherwise the exception message is used.
        if (message == null || message.length() == 0) {
            errorMessage = "meta data in bad format";
        } else {
            errorMessage = message;
        }
        return new ErrorEvent(code, errorMessage, -1);
    }

    /**
     * Returns the manifest URL paired with a license URL, which is null for "h6". Any protocol
     * other than "dash" or "h6" throws IllegalArgumentException.
     */
    public static Pair<String, String> buildMediaUrl(String playerConfig, String streamProtocol, PlaybackWindow playback) throws UnsupportedEncodingException, JSONException {
        final PlayerJsonConfig config = new PlayerJsonConfig(playerConfig);
        if ("dash".equals(streamProtocol)) {
            String licenseUrl = config.getWidevineLicenseUrl();
            final JSONObject obj = new JSONObject();
            // A JWT token is sent under "jwt" and any other non-null token under "otp"; a null
            // token throws IllegalArgumentException.
            if (playback.token != null && ByteCodec.isJwt(playback.token)) {
                obj.put("jwt", playback.token);
            } else {
                if (playback.token != null) {
                    obj.put("otp", playback.token);
                } else {
                    throw new IllegalArgumentException();
                }
            }
            obj.put("playbackInfo", playback.playbackInfo);

            // The JSON is UTF-8 encoded to URL-safe Base64 without line breaks, so the result can
            // sit inside a URL path.
            String postData = Base64.encodeToString(obj.toString().getBytes("UTF-8"),
                    Base64.NO_WRAP | Base64.URL_SAFE);
            // The license URL must end in ":authToken", and every occurrence of that placeholder
            // is replaced with the Base64 payload. For example, a template ending in
            // "/license/:authToken" ends in "/license/" plus the payload. A null or non-matching
            // license URL throws IllegalArgumentException.
            if(licenseUrl != null && postData != null && licenseUrl.endsWith(":authToken")) {
                licenseUrl = licenseUrl.replace(":authToken", postData);
            } else {
                throw new IllegalArgumentException();
            }

            return Pair.create(config.getManifest(streamProtocol), licenseUrl);
        }
        if (!"h6".equals(streamProtocol)) {
            throw new IllegalArgumentException();
        }
        return Pair.create(config.getManifest(streamProtocol),null);
    }

    /**
     * Returns the first usable entry of the "tech" array, in array order, or null if none is
     * usable. "dash" counts only when dash.licenseServers has a "com.widevine.alpha" entry, while
     * "h6" always counts. For example, ["dash","h6"] without a Widevine server gives "h6". A
     * missing "tech" array throws JSONException.
     */
    public static String pickStreamingProtocol(String config) throws JSONException {
        // A null config is rejected with the same exception type a malformed one gives.
        if (config == null) {
            throw new JSONException("null not allowed");
        }
        final JSONObject obj = new JSONObject(config);
        // A missing or non-array "tech" throws JSONException to the caller.
        final JSONArray techs = obj.getJSONArray("tech");
        String[] strings = new String[techs.length()];
        for (int i=0; i < techs.length(); i++) {
            strings[i] = techs.getString(i);
        }
        Log.d("CastCalvaRix", Arrays.toString(strings));
        for (String protocol : strings) {
            if ("dash".equals(protocol)) {
                try {
                    // A missing "dash" object, "licenseServers" object or Widevine entry throws
                    // JSONException, which is caught so the loop moves on to the next entry.
                    final String url = obj.getJSONObject("dash").getJSONObject("licenseServers").getString("com.widevine.alpha");
                    if (url != null) {
                        return "dash";
                    }
                } catch (JSONException e) {
                    // nop
                }
            } else if ("h6".equals(protocol)) {
                return "h6";
            }
        }
        return null;
    }

    public final boolean tryResumeMedia(PlaybackWindow playback) {
        {
            MainThreadGuard guard = mainThreadGuard;
            if (guard != null) {
                guard.checkThread();
            }
        }
        boolean canReImpress = false;
        String metaLoaded = null;

        // Only loaded media with matching playbackInfo counts. The receiver's "meta" string is
        // read at the same time, so no new metadata request is needed.
        if (remoteMediaClient != null && remoteMediaClient.isMediaLoaded()) {
            String playbackLoaded = null;
            MediaInfo mediaInfo = remoteMediaClient.getMediaInfo();
            if (mediaInfo != null) {
                JSONObject customData = mediaInfo.N;
                playbackLoaded = customData != null ? customData.optString("playbackInfo") : null;
                metaLoaded = customData != null ? customData.optString("meta") : null;
                canReImpress = playback.playbackInfo.equals(playbackLoaded);
            }
        }
        if (canReImpress) {
            currentMedia = new PlaybackState(playback);
            try {
                // The metadata is rebuilt from the receiver's "meta" string and the given window.
                currentMedia.metadata = Tasks2.parse(metaLoaded, playback);
            } catch (UnsupportedEncodingException | JSONException e) {
                Log.e("CastCalvaRix", Log.getStackTraceString(e));
                // A parse failure posts error 3103 to the listeners and still returns true,
                // although no request is sent to the receiver.
                ErrorEvent error = createError(3103, e);
                mainHandler.post(new ListenerNotifier(this, error, 0));
                return true;
            } catch (IllegalArgumentException e) {
                Log.e("CastCalvaRix", Log.getStackTraceString(e));
                ErrorEvent error = createError(3103, e);
                mainHandler.post(new ListenerNotifier(this, error, 0));
                return true;
            }

            Preconditions.checkMainThread("Must be called from the main thread.");
            // When the client cannot send a request the failed result is discarded, yet true is
            // still returned; otherwise MediaRequest 7 is sent.
            if (!remoteMediaClient.canSendRequest()) {
                LockCallback.createFailedResult();
            } else {
                LockCallback.execute(new MediaRequest(remoteMediaClient, 7));
            }
        }
        return canReImpress;
    }

}
