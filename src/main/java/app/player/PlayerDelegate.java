/*
 * Forwards media player calls to the session of a single current RequestHolder and manages a small
 * numeric lifecycle state. The constructor moves the state to 2 with the initial surface
 * container. If the player then reports playback state 1, it also posts a task to timeoutHandler
 * that runs after 5 seconds unless seekTo or switchSource cancels it. transitionTo checks state
 * changes and releases the request for the tear-down states. switchSource and retry build requests
 * that go through startRequest, which records the request and starts loading only while the state
 * is 2. Most public calls first invoke settingsStore.verifyThread().
 */
package app.player;

import app.adapter.DispatchAdapter;
import app.adapter.PlaybackWindow;
import app.adapter.PlayerListener;
import app.adapter.CalvaRix;
import app.adapter.CalvaRixView;
import app.adapter.VdoTimeline;
import app.adapter.VideoSize;
import androidx.media3.common.Player;
import app.callbacks.ResultCallback;
import app.dispatch.CallbackTask;
import app.dispatch.ShutterCallback;
import app.enums.Ordinals;
import app.messages.ErrorMessages;
import app.model.ErrorEvent;
import app.model.MediaConfig;
import app.media.PlaybackParams;
import app.model.Track;
import app.options.OptionValue;
import app.playerconfig.ByteCodec;
import app.seek.SeekCallback;
import app.settings.SettingsStore;
import app.tasks.TaskRunner;
import app.util.RequestHolder;
import calvarix.ProgressView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.widget.TextView;

import androidx.lifecycle.C_2;

import com.google.android.gms.internal.cast.b_2;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Delegate that implements the CalvaRix interface.
 */
public final class PlayerDelegate implements CalvaRix {

    /**
     * Routes CalvaRix calls to the current request's session. While there is no request or no
     * session, getters return fixed defaults and setters do nothing.
     */
    public final Context context;
    public final Player player;
    /**
     * Held weakly, so these references do not keep their targets reachable.
     */
    public final WeakReference viewRef;
    public final WeakReference listenerRef;
    public final WeakReference surfaceRef;
    public final SeekCallback drmHelper;
    public final SettingsStore settingsStore;
    /**
     * In this copy-on-write set, adding a listener that is already present has no effect.
     * Iteration sees a snapshot, so listeners can be added or removed while the set is being
     * iterated.
     */
    public final CopyOnWriteArraySet<PlayerListener> listeners;

    /**
     * Set by transitionTo when entering mapped state 2 and cleared when entering mapped state 3.
     * startRequest and switchSource dereference it, so it must be non-null when they run.
     */
    public VideoSurface container;
    public RequestHolder currentRequest;
    /**
     * Raw state value. transitionTo maps it through CaptionSearchAdapter.stateMap before checking
     * its rules, while startRequest and switchSource compare the raw value with 2 and 4.
     */
    public int state = 1;

    public String mediaUrl;
    /**
     * setTrackSelections sets this to the language of the first type-3 track, or to "none" for
     * Track.NONE.
     */
    public String selectedSubtitle = null;
    /**
     * Last value passed to setMuted; isMuted returns it when there is no session.
     */
    public boolean muted;

    /**
     * Both handlers run on the main thread but keep separate queues.
     * removeCallbacksAndMessages(null) on one clears only that one's tasks, so seekTo can cancel
     * the timeout without dropping tasks posted to mainHandler.
     */
    public final Handler mainHandler;
    public TextView loadingView;
    public DispatchAdapter captionView;
    public final Handler timeoutHandler;
    public final C_2 lifecycleRegistry = new C_2();

    public PlayerDelegate(Context context, Player player,
                   VideoSurface initialBundle,
                   WeakReference viewRef,
                   WeakReference listenerRef,
                   WeakReference surfaceRef,
                   SeekCallback drmHelper) {
        this.context = context;
        this.player = player;
        this.viewRef = viewRef;
        this.listenerRef = listenerRef;
        this.surfaceRef = surfaceRef;
        this.drmHelper = drmHelper;
        this.settingsStore = SettingsStore.getInstance(context);
        this.listeners = new CopyOnWriteArraySet<>();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.timeoutHandler = new Handler(Looper.getMainLooper());

        // The initial transition passes no pending playback state, so no request is created here.
        // Any exception is logged and construction continues.
        try {
            transitionTo(2, Pair.create(initialBundle, null));
        } catch (Exception e) {
            Log.e("PDelegate", Log.getStackTraceString(e));
        }
        // The delayed task is posted only if the player's playback state is 1 at construction
        // time. It runs 5000 ms later unless seekTo or switchSource clears timeoutHandler first.
        if (player.getPlaybackState() == 1) {
            timeoutHandler.postDelayed(new TaskRunner(this, initialBundle, 8), 5000);
        }
    }

    /**
     * Rules are looked up on the mapped current state. Mapped 2 or 3 may not move to 1, and mapped
     * 4 may only move to 4. A refused change throws IllegalStateException with a "from -> to"
     * message and leaves state untouched. Any other mapped value accepts any target.
     */
    public void transitionTo(int expected, Pair requiredArg) {
        String stateTransition = b_2.x(state) + " -> " + b_2.x(expected);
        switch (CaptionSearchAdapter.stateMap[Ordinals.of(state)]) {
            case 2, 3 -> {
                if (expected == 1) throw new IllegalStateException("Transition not allowed: " + stateTransition);
            }
            case 4 -> {
                if (expected != 4) throw new IllegalStateException("Transition not allowed: " + stateTransition);
            }
        }
        // State is stored before the effects below, so a startRequest called from them already
        // sees the new value.
        this.state = expected;
        char[] alphabet = ByteCodec.ALPHABET;

        switch (CaptionSearchAdapter.stateMap[Ordinals.of(expected)]) {
            // A null pair does nothing. A pair whose second element is null only stores the
            // container, as the constructor's call does.
            case 2 -> {
                if (requiredArg == null) return;
                this.container = (VideoSurface) requiredArg.first;
                app.adapter.PlaybackState pending = (app.adapter.PlaybackState) requiredArg.second;
                if (pending != null) {
                    RequestHolder request = new RequestHolder(
                            this.mediaUrl, pending.window, this.player, pending, this.context, this);
                    this.startRequest(request);
                }
            }
            // Tear-down: clears the player's video surface when command 27 is among the available
            // commands, drops the container, clears pending mainHandler tasks and releases the
            // request.
            case 3 -> {
                if (this.player.getAvailableCommands().contains(27)) {
                    this.player.clearVideoSurface();
                }
                this.container = null;
                this.mainHandler.removeCallbacksAndMessages(null);
                if (this.currentRequest != null) {
                    this.currentRequest.release();
                }
                this.currentRequest = null;
            }
            // Unlike the case above, this keeps the container and handler tasks and only releases
            // the request.
            case 4 -> {
                if (this.currentRequest != null) {
                    this.currentRequest.release();
                }
                this.currentRequest = null;
            }
        }
    }

    /**
     * Shows the loading indicator first. The request is refused if the player check fails or the
     * state is 4; only past those checks does it become currentRequest. Loading starts only when
     * the state is 2.
     */
    public void startRequest(RequestHolder request) {
        final PlaybackWindow window = (PlaybackWindow) request.source;
        Handler handler = this.mainHandler;
        ShutterCallback callback;
        if ((callback = this.container.callback) != null) {
            ProgressView indicator = ((CalvaRixView) callback.target).getProgressView();
            indicator.loading = true;
            indicator.invalidate();
        }
        // A failed check posts error code 1203 on mainHandler. The message is the exception's own,
        // or ErrorMessages' text for 1203 when that is null. The request is not stored.
        try {
            if (!window.skipPlayerCheck) {
                ByteCodec.ensurePlayerAvailable();
            }
        } catch (RuntimeException e) {
            String msg = e.getMessage();
            Log.e("CalvaRix", msg != null ? msg : "ExoPlayer not found");
            if (msg == null) {
                msg = ErrorMessages.forCode(1203);
            }
            ErrorEvent err = new ErrorEvent(1203, msg, -1);
            handler.post(new CallbackTask(this, request, err, 29));
            return;
        }
        if (this.state == 4) {
            char[] alphabet = ByteCodec.ALPHABET;
            return;
        }
        // The old request is released only when its window differs from the new one, compared by
        // equals.
        if (this.currentRequest != null && !((PlaybackWindow) this.currentRequest.source).equals(window)) {
            this.currentRequest.release();
        }
        this.currentRequest = request;
        if (this.state != 2) {
            char[] alphabet = ByteCodec.ALPHABET;
        } else {
            // The posted task runs after this method returns, because Handler.post always queues.
            // The loader is created and started synchronously, and its exceptions are only logged.
            handler.post(new TaskRunner(this, request, 10));
            try {
                request.loader = new SessionLoader();
                ((SessionLoader) request.loader).load(this.context, request);
            } catch (Exception e) {
                Log.e("PDelegate", Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Releases and forgets the request without changing state, so a later switchSource in state 2
     * can start a new one.
     */
    @Override
    public void stop() {
        if (currentRequest != null) {
            currentRequest.release();
        }
        currentRequest = null;
    }

    @Override
    public void setMuted(boolean muted) {
        settingsStore.verifyThread();
        this.muted = muted;
        RequestHolder req = currentRequest;
        if (req != null && (CalvaRixBase) req.session != null) {
            ((CalvaRixBase) req.session).setMuted(muted);
        }
    }

    @Override
    public boolean isMuted() {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        if (req == null) return muted;
        CalvaRixBase sess = (CalvaRixBase) req.session;
        return sess == null ? muted : sess.isMuted();
    }

    @Override
    public void pause() {
        settingsStore.verifyThread();
        if (currentRequest != null && (CalvaRixBase) currentRequest.session != null) {
            ((CalvaRixBase) currentRequest.session).pause();
        }
    }

    @Override
    public void retry() {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        if (req != null && (CalvaRixBase) req.session != null) {
            ((CalvaRixBase) req.session).retry();
        } else if (req != null) {
            // Dropped first, so switchSource loads the same window again.
            currentRequest = null;
            switchSource((PlaybackWindow) req.source);
        }
    }

    @Override
    public int getBufferedPercentage() {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        return req != null && (CalvaRixBase) req.session != null ? ((CalvaRixBase) req.session).getBufferedPercentage() : 0;
    }

    @Override
    public long getBufferedPosition() {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        return req != null && (CalvaRixBase) req.session != null ? ((CalvaRixBase) req.session).getBufferedPosition() : 0L;
    }

    @Override
    public VideoSize getVideoSize() {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        return req != null && (CalvaRixBase) req.session != null ? ((CalvaRixBase) req.session).getVideoSize() : VideoSize.EMPTY;
    }

    /**
     * Each call without a session returns a new empty MediaConfig, and the two track getters below
     * return a new zero-length array. These fallback results are never shared between calls.
     */
    @Override
    public MediaConfig getTrackInfo() {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        return req == null ? new MediaConfig() : (CalvaRixBase) req.session == null ? new MediaConfig() : ((CalvaRixBase) req.session).getTrackInfo();
    }

    @Override
    public Track[] getAvailableTracks() {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        return req == null ? new Track[0] : (CalvaRixBase) req.session == null ? new Track[0] : ((CalvaRixBase) req.session).getAvailableTracks();
    }

    @Override
    public Track[] getSelectedTracks() {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        return req == null ? new Track[0] : (CalvaRixBase) req.session == null ? new Track[0] : ((CalvaRixBase) req.session).getSelectedTracks();
    }

    /**
     * Returns the session's captionTrack field directly, or null without a session.
     */
    @Override
    public PlaybackParams getPlaybackParams() {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        return req != null && (CalvaRixBase) req.session != null ? ((CalvaRixBase) req.session).captionTrack : null;
    }

    /**
     * The listener is kept in the delegate's own set as well as passed to the session. A null
     * listener is ignored.
     */
    @Override
    public void addListener(PlayerListener listener) {
        settingsStore.verifyThread();
        if (listener != null && listeners != null) {
            listeners.add(listener);
            RequestHolder req = currentRequest;
            if (req != null && (CalvaRixBase) req.session != null) {
                ((CalvaRixBase) req.session).addListener(listener);
            }
        }
    }

    @Override
    public void removeListener(PlayerListener listener) {
        settingsStore.verifyThread();
        if (listener != null && listeners != null) {
            listeners.remove(listener);
            RequestHolder req = currentRequest;
            if (req != null && (CalvaRixBase) req.session != null) {
                ((CalvaRixBase) req.session).removeListener(listener);
            }
        }
    }

    @Override
    public void setOption(String key, OptionValue value) {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        if (req != null && (CalvaRixBase) req.session != null) {
            ((CalvaRixBase) req.session).setOption(key, value);
        }
    }

    @Override
    public Object getOption(String option) {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        return req != null && (CalvaRixBase) req.session != null ? ((CalvaRixBase) req.session).getOption(option) : null;
    }

    /**
     * Only the first track whose type is 3 updates selectedSubtitle, and it is compared against
     * Track.NONE by reference. The record is kept even without a session. A null array throws
     * NullPointerException from the loop.
     */
    @Override
    public void setTrackSelections(Track[] selections) {
        settingsStore.verifyThread();
        for (Track track : selections) {
            if (track.type == 3) {
                if (track == Track.NONE) {
                    selectedSubtitle = "none";
                } else {
                    selectedSubtitle = track.language;
                }
                break;
            }
        }
        RequestHolder req = currentRequest;
        if (req != null && (CalvaRixBase) req.session != null) {
            ((CalvaRixBase) req.session).setTrackSelections(selections);
        }
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        if (req != null && (CalvaRixBase) req.session != null) {
            ((CalvaRixBase) req.session).setPlaybackSpeed(speed);
        }
    }

    @Override
    public float getPlaybackSpeed() {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        return req != null && (CalvaRixBase) req.session != null ? ((CalvaRixBase) req.session).getPlaybackSpeed() : 1.0f;
    }

    @Override
    public boolean getPlayWhenReady() {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        return req != null && (CalvaRixBase) req.session != null && ((CalvaRixBase) req.session).getPlayWhenReady();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        if (req != null && (CalvaRixBase) req.session != null) {
            ((CalvaRixBase) req.session).setPlayWhenReady(playWhenReady);
        }
    }

    @Override
    public int getPlaybackState() {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        return req != null && (CalvaRixBase) req.session != null ? ((CalvaRixBase) req.session).getPlaybackState() : 1;
    }

    @Override
    public boolean isVideoSwitchable() {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        return req != null && (CalvaRixBase) req.session != null && ((CalvaRixBase) req.session).hasMultipleVideoTracks();
    }

    @Override
    public boolean hasActiveRequest() {
        settingsStore.verifyThread();
        return currentRequest != null && (CalvaRixBase) currentRequest.session != null;
    }

    @Override
    public long getCurrentPosition() {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        return req != null && (CalvaRixBase) req.session != null ? ((CalvaRixBase) req.session).getCurrentPosition() : 0L;
    }

    @Override
    public boolean isPlaying() {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        return req != null && (CalvaRixBase) req.session != null ? ((CalvaRixBase) req.session).isPlaying() : false;
    }

    /**
     * Besides seeking, this cancels the delayed task posted by the constructor.
     */
    @Override
    public void seekTo(long positionMs) {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        if (req != null && (CalvaRixBase) req.session != null) {
            ((CalvaRixBase) req.session).seekTo(positionMs);
        }
        // Runs even without a session. Once detached there is no container to remove the label from.
        timeoutHandler.removeCallbacksAndMessages(null);
        if (loadingView != null && container != null) {
            loadingView.setVisibility(8);
            container.removeView(loadingView);
        }
    }

    @Override
    public long getDuration() {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        return req != null && (CalvaRixBase) req.session != null ? ((CalvaRixBase) req.session).getDuration() : 0L;
    }

    @Override
    public VdoTimeline getTimeline() {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        // Without a session, falls back to the interface's default implementation.
        return req != null && (CalvaRixBase) req.session != null ? ((CalvaRixBase) req.session).getTimeline() : CalvaRix.super.getTimeline();
    }

    @Override
    public int getCurrentWindowIndex() {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        return req != null && (CalvaRixBase) req.session != null ? ((CalvaRixBase) req.session).getCurrentWindowIndex() : 0;
    }

    @Override
    public boolean isLive() {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        return req != null && (CalvaRixBase) req.session != null && ((CalvaRixBase) req.session).isLive();
    }

    @Override
    public void exportCaptions(String target, ResultCallback callback) {
        settingsStore.verifyThread();
        RequestHolder req = currentRequest;
        if (req != null && (CalvaRixBase) req.session != null) {
            ((CalvaRixBase) req.session).exportCaptions(target, callback);
        }
    }

    /**
     * The equality check runs before verifyThread, so requesting the current window again returns
     * with no effect at all. Past it, container must be non-null because its callback is read.
     */
    @Override
    public void switchSource(PlaybackWindow newInfo) {
        RequestHolder req = currentRequest;
        if (req != null && ((PlaybackWindow) req.source).equals(newInfo)) {
            return;
        }
        this.settingsStore.verifyThread();
        this.timeoutHandler.removeCallbacksAndMessages(null);
        this.captionView = null;

        ShutterCallback callback;
        // Updates the attached view for the new window: overlay visibility is set to 0, pending
        // uiHandler tasks are dropped and listenersNotified is set.
        if ((callback = this.container.callback) != null) {
            CalvaRixView calvaRixView = (CalvaRixView) callback.target;
            calvaRixView.subtitleOverlay.setVisibility(0);
            calvaRixView.playbackInfo = newInfo;
            calvaRixView.uiHandler.removeCallbacksAndMessages(null);
            calvaRixView.listenersNotified = true;
        }

        if (this.loadingView != null) {
            this.loadingView.setVisibility(8);
            this.container.removeView(this.loadingView);
        }

        // Only state 2 builds a request, with no pending playback state; other states leave
        // currentRequest as it was.
        switch (this.state) {
            case 2:
                RequestHolder request = new RequestHolder(
                        this.mediaUrl, newInfo, this.player, null, this.context, this);
                this.startRequest(request);
                break;
            case 3:
            case 4:
            default:
                char[] alphabet = ByteCodec.ALPHABET;
        }
    }

}
