// Stands in for media3's ExoPlayer implementation (ExoPlayerImpl, obfuscated N0.K_2) under the project's
// name app.exo.ExoPlayerInstance. It decodes and renders nothing. It takes media items; prepare() reads the
// current item's DASH manifest (and requests its DRM license) on a loader thread, then reports the
// manifest's representations as tracks, selects tracks from its track selection parameters and becomes
// ready; it plays on the clock while playWhenReady holds and ends at the duration (or starts over with a
// repeat mode). Seeks, buffering, positions, video size and errors are reported to the listeners on the
// application thread, as media3 calls them. BasePlayerAdapter (the first commit's BasePlayer) supplies the
// navigation built on these members.
package app.exo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceView;

import androidx.media3.exoplayer.drm.MediaDrmCallback;

import app.base.BasePlayerAdapter;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import app.sdk.init.Query;

import com.google.crypto.tink.shaded.protobuf.AbstractMessageLite;
import com.google.crypto.tink.shaded.protobuf.ByteString;

import E0.Format;
import E0.M_2;
import E0.TrackGroup;
import E0.W_2;
import E0.X_2;
import E0.b0_2;
import E0.c0_2;
import E0.m0_2;
import E0.o0_2;
import E0.s0_2;
import E0.t0_2;
import E0.u0_2;
import E0.x0_2;
import N0.K_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

/**
 * Playback is modelled rather than decoded: the position is the stored positionMs plus the
 * realtime elapsed since anchorRealtimeMs, scaled by parameters.a, and it is re-anchored before
 * every state, playWhenReady or parameter change so that no elapsed time is lost. A single posted
 * end-of-media callback is re-armed whenever the clock starts, stops or jumps. Every playlist
 * change, stop, release or new load increments loadGeneration, so a result or rebuffer callback
 * posted for an older generation is dropped on the application thread.
 */
public class ExoPlayerInstance extends BasePlayerAdapter implements Player, K_2 {
    private static final long TIME_UNSET = util.Logger2.TIME_UNSET;
    /** Every player command (1 to 35) is available. */
    private static final Player.Commands ALL_COMMANDS = new Player.Commands(new java.util.TreeSet<>(
            java.util.stream.IntStream.rangeClosed(1, 35).boxed().collect(java.util.stream.Collectors.toSet())));
    /** How far past the position the media counts as buffered: media3's default maximum buffer. */
    private static final long BUFFER_AHEAD_MS = 50_000;

    private final Looper applicationLooper;
    private final Handler handler;
    private final CopyOnWriteArraySet<b0_2> listeners = new CopyOnWriteArraySet<>();
    private final List<M_2> items = new ArrayList<>();
    private final Runnable endOfMedia = this::onEndOfMedia;
    private int currentIndex;
    private int state = 1;
    private boolean playWhenReady;
    private int repeatMode;
    private X_2 parameters = X_2.d;
    private s0_2 trackParameters = s0_2.DEFAULT;
    private float volume = 1f;
    /** The position at anchorRealtimeMs; the clock adds the time since while playing. */
    private long positionMs;
    private long anchorRealtimeMs;
    private DashManifest manifest;
    private u0_2 tracks = u0_2.EMPTY;
    private x0_2 videoSize = x0_2.e;
    private m0_2 timeline = m0_2.EMPTY;
    private Object surface;
    private boolean firstFrameRendered;
    private int loadGeneration;
    private boolean released;
    private final MediaDrmCallback drmCallback;

    public ExoPlayerInstance(Context context) {
        this(context, null);
    }

    /** A player whose key requests go to the given DRM callback, as media3's DRM session manager takes one. */
    public ExoPlayerInstance(Context context, MediaDrmCallback drmCallback) {
        super();
        this.applicationLooper = util.Logger2.getLooper();
        this.handler = new Handler(applicationLooper);
        this.drmCallback = drmCallback;
    }

    // ---- media3 Player (obfuscated d0_2 and readable Player / BasePlayerAdapter names) ----

    @Override
    public s0_2 G() {
        return trackParameters;
    }

    @Override
    public void J(s0_2 parameters) {
        verifyApplicationThread();
        trackParameters = parameters;
        notifyListeners(listener -> listener.J(parameters));
        if (manifest != null) {
            selectTracks();
        }
    }

    @Override
    public void I() {
        verifyApplicationThread();
        loadGeneration++;
        manifest = null;
        firstFrameRendered = false;
        setTracks(u0_2.EMPTY);
        setState(1);
    }

    @Override
    public void w() {
        clearPlaylist();
    }

    @Override
    public void H(b0_2 listener) {
        listeners.add(listener);
    }

    @Override
    public void r(b0_2 listener) {
        listeners.remove(listener);
    }

    @Override
    public int a() {
        return state;
    }

    @Override
    public x0_2 A() {
        return videoSize;
    }

    @Override
    public void E(SurfaceView surfaceView) {
        setSurface(surfaceView);
    }

    @Override
    public void R0(Surface surface) {
        setSurface(surface);
    }

    @Override
    public void clearVideoSurface() {
        setSurface(null);
    }

    @Override
    public boolean P() {
        return isPlayingNow();
    }

    @Override
    public long O() {
        return getCurrentPosition();
    }

    @Override
    public void b() {
        prepareInternal();
    }

    @Override
    public void g(boolean playWhenReady) {
        setPlayWhenReady(playWhenReady);
    }

    @Override
    public X_2 n() {
        return parameters;
    }

    @Override
    public void i(X_2 parameters) {
        verifyApplicationThread();
        anchor();
        this.parameters = parameters;
        notifyListeners(listener -> listener.y(parameters));
        scheduleEnd();
    }

    @Override
    public long v() {
        long position = getCurrentPosition();
        long duration = getDuration();
        if (manifest == null || duration == TIME_UNSET) return position;
        // The buffered position is always the position plus this fixed lead, capped at the
        // duration, whereas ExoPlayer reports how far its loader has actually read; for example,
        // at 10 000 ms into a 30 000 ms item this returns 30 000 at once.
        return Math.min(duration, position + BUFFER_AHEAD_MS);
    }

    @Override
    public void d(long positionMs) {
        seekTo(positionMs);
    }

    @Override
    public boolean h() {
        return playWhenReady;
    }

    @Override
    public u0_2 x() {
        return tracks;
    }

    @Override
    public void j() {
        seekToDefaultPosition();
    }

    @Override
    public int k() {
        long duration = getDuration();
        if (duration == TIME_UNSET || duration == 0) return 0;
        return (int) Math.max(0, Math.min(100, v() * 100 / duration));
    }

    @Override
    public long l() {
        return getDuration();
    }

    @Override
    public m0_2 m() {
        return timeline;
    }

    @Override
    public void e(int repeatMode) {
        setRepeatModeInternal(repeatMode);
    }

    @Override
    public void L(M_2 item) {
        setMediaItem(item);
    }

    @Override
    public M_2 R() {
        return (M_2) getCurrentMediaItemInternal();
    }

    /** Every command: the stand-in accepts each one in every state. */
    @Override
    public Player.Commands getAvailableCommands() {
        return ALL_COMMANDS;
    }

    @Override
    public void setVolume(float volume) {
        verifyApplicationThread();
        float clamped = Math.max(0f, Math.min(1f, volume));
        if (clamped != this.volume) {
            this.volume = clamped;
            notifyListeners(listener -> listener.M(clamped));
        }
    }

    @Override
    public float getVolume() {
        return volume;
    }

    public m0_2 getCurrentTimeline() {
        return timeline;
    }

    public int getCurrentWindowIndex() {
        return currentIndex;
    }

    public void verifyApplicationThread() {
        if (Looper.myLooper() != applicationLooper) {
            throw new IllegalStateException("Player is accessed on the wrong thread.");
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        verifyApplicationThread();
        if (this.playWhenReady == playWhenReady) return;
        boolean wasPlaying = isPlayingNow();
        anchor();
        this.playWhenReady = playWhenReady;
        notifyListeners(listener -> listener.L(1, playWhenReady));
        onPlayingMaybeChanged(wasPlaying);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackSuppressionReason() {
        // Always 0, so playback is never reported as suppressed, whereas ExoPlayer reports a
        // reason, such as a transient loss of audio focus, while playWhenReady holds.
        return 0;
    }

    public PlaybackParameters getPlaybackParameters() {
        return parameters;
    }

    public void setPlaybackParameters(PlaybackParameters parameters) {
        i(parameters instanceof X_2 ? (X_2) parameters : new X_2(parameters.speed, parameters.pitch));
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public boolean getShuffleModeEnabled() {
        // Always false, whereas ExoPlayer returns the value last given to setShuffleModeEnabled.
        return false;
    }

    /** The position in the current item, in ms, measured from its clipping start. */
    public long getCurrentPosition() {
        long position = positionMs;
        if (clockRunning()) {
            position += (long) ((SystemClock.elapsedRealtime() - anchorRealtimeMs) * parameters.a);
        }
        long duration = getDuration();
        return duration == TIME_UNSET ? position : Math.min(position, duration);
    }

    /** The duration of the current item after clipping, in ms, or unset until its manifest is read. */
    public long getDuration() {
        if (manifest == null || manifest.durationMs == TIME_UNSET) return TIME_UNSET;
        M_2 item = items.get(currentIndex);
        long start = Math.max(0, item.e.a);
        long end = item.e.c == Long.MIN_VALUE ? manifest.durationMs : Math.min(item.e.c, manifest.durationMs);
        return Math.max(0, end - start);
    }

    public void setMediaItems(List<MediaItem> mediaItems) {
        setMediaItems(mediaItems, 0, 0);
    }

    public void setMediaItems(List<MediaItem> mediaItems, int startIndex, long startPositionMs) {
        verifyApplicationThread();
        loadGeneration++;
        items.clear();
        for (MediaItem item : mediaItems) {
            items.add((M_2) item);
        }
        currentIndex = items.isEmpty() ? 0 : Math.min(Math.max(startIndex, 0), items.size() - 1);
        positionMs = startPositionMs == TIME_UNSET ? 0 : Math.max(0, startPositionMs);
        anchorRealtimeMs = SystemClock.elapsedRealtime();
        manifest = null;
        firstFrameRendered = false;
        updateTimeline(0);
        M_2 current = items.isEmpty() ? null : items.get(currentIndex);
        notifyListeners(listener -> listener.C(current, 3));
        setTracks(u0_2.EMPTY);
        if (items.isEmpty()) {
            if (state != 1) setState(4);
        } else if (state != 1) {
            setState(2);
            load();
        }
    }

    /** Inserts the items at the index (past the end: appends); the current item keeps playing. */
    public void addMediaItems(int index, List<MediaItem> mediaItems) {
        verifyApplicationThread();
        if (items.isEmpty()) {
            setMediaItems(mediaItems, 0, 0);
            return;
        }
        int at = Math.min(Math.max(index, 0), items.size());
        for (MediaItem item : mediaItems) {
            items.add(at++, (M_2) item);
        }
        if (index <= currentIndex) currentIndex += mediaItems.size();
        updateTimeline(0);
    }

    public void removeMediaItems(int fromIndex, int toIndex) {
        verifyApplicationThread();
        int to = Math.min(toIndex, items.size());
        if (fromIndex >= to) return;
        List<MediaItem> remaining = new ArrayList<>(items);
        remaining.subList(fromIndex, to).clear();
        if (currentIndex >= fromIndex && currentIndex < to) {
            setMediaItems(remaining, fromIndex, 0);
        } else {
            items.subList(fromIndex, to).clear();
            if (currentIndex >= to) currentIndex -= to - fromIndex;
            updateTimeline(0);
        }
    }

    public void release() {
        releaseInternal();
    }

    /** prepare (obfuscated b). */
    public void prepare() {
        b();
    }

    /** ExoPlayerImpl's seekTo(window, position, repeating): a seek into the window's media. */
    public void seekTo(int windowIndex, long positionMs, boolean isRepeatingCurrentItem) {
        seekInternal(windowIndex, positionMs, isRepeatingCurrentItem);
    }

    /**
     * ExoPlayerImpl's setMediaSourcesInternal: the sources' media items become the playlist, from the
     * start index (or the first, for -1) and the start position (or the start, for TIME_UNSET).
     */
    public void setMediaSourcesInternal(List<?> mediaSources, int startIndex, long startPositionMs,
            boolean resetToDefaultPosition) {
        List<MediaItem> mediaItems = new ArrayList<>();
        for (Object source : mediaSources) {
            mediaItems.add(((androidx.media3.exoplayer.source.ProgressiveMediaSource) source).mediaItem);
        }
        setMediaItems(mediaItems, Math.max(startIndex, 0), resetToDefaultPosition ? TIME_UNSET : startPositionMs);
    }

    // ---- BasePlayerAdapter's player hooks ----

    @Override
    public void setRepeatModeInternal(int repeatMode) {
        verifyApplicationThread();
        if (this.repeatMode == repeatMode) return;
        this.repeatMode = repeatMode;
        notifyListeners(listener -> listener.r(repeatMode));
        scheduleEnd();
    }

    @Override
    public void prepareInternal() {
        verifyApplicationThread();
        if (state != 1) return;
        if (items.isEmpty()) {
            setState(4);
            return;
        }
        setState(2);
        load();
    }

    @Override
    public void releaseInternal() {
        released = true;
        loadGeneration++;
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        state = 1;
    }

    @Override
    public MediaItem getCurrentMediaItemInternal() {
        return items.isEmpty() ? null : items.get(currentIndex);
    }

    @Override
    public void seekInternal(int windowIndex, long positionMs, boolean isRepeatingCurrentItem) {
        verifyApplicationThread();
        if (windowIndex != currentIndex && windowIndex >= 0 && windowIndex < items.size()) {
            setMediaItems(new ArrayList<>(items), windowIndex, positionMs);
            return;
        }
        long duration = getDuration();
        long target = positionMs == TIME_UNSET ? 0 : Math.max(0, positionMs);
        if (duration != TIME_UNSET) target = Math.min(target, duration);
        c0_2 oldPosition = new c0_2(currentIndex, getCurrentPosition());
        this.positionMs = target;
        anchorRealtimeMs = SystemClock.elapsedRealtime();
        c0_2 newPosition = new c0_2(currentIndex, target);
        notifyListeners(listener -> listener.W(oldPosition, newPosition, 1));
        if (state == 3 || state == 4) {
            // As media3 does, a seek rebuffers at the new position before playing on.
            setState(2);
            int generation = loadGeneration;
            handler.post(() -> {
                if (generation == loadGeneration && state == 2 && manifest != null) setState(3);
            });
        } else {
            scheduleEnd();
        }
    }

    @Override
    public AbstractMessageLite<?, ?> generateKeyFromProto(AbstractMessageLite<?, ?> builder) {
        throw new UnsupportedOperationException("A player is not a key manager");
    }

    @Override
    public void validateKey(AbstractMessageLite<?, ?> key) {
        throw new UnsupportedOperationException("A player is not a key manager");
    }

    @Override
    public AbstractMessageLite<?, ?> parseFrom(ByteString inputStream) {
        throw new UnsupportedOperationException("A player is not a key manager");
    }

    @Override
    public Query getQuery(Context context) {
        throw new UnsupportedOperationException("A player is not a key manager");
    }

    // ---- loading, selection and the clock ----

    private void load() {
        int generation = ++loadGeneration;
        M_2 item = items.get(currentIndex);
        new Thread(() -> {
            DashManifest read = null;
            W_2 failure = null;
            try {
                read = DashManifest.read(item);
                DashManifest.acquireLicense(item, drmCallback);
            } catch (W_2 e) {
                failure = e;
            }
            DashManifest result = read;
            W_2 error = failure;
            handler.post(() -> {
                if (generation != loadGeneration || released) return;
                if (error != null) {
                    onLoadError(error);
                } else {
                    onLoaded(result);
                }
            });
        }, "ExoPlayerInstance:Loader").start();
    }

    private void onLoaded(DashManifest read) {
        manifest = read;
        updateTimeline(1);
        selectTracks();
        if (state == 2) setState(3);
    }

    private void onLoadError(W_2 error) {
        notifyListeners(listener -> listener.T(error));
        notifyListeners(listener -> listener.E(error));
        manifest = null;
        setState(1);
    }

    private void updateTimeline(int reason) {
        List<Timeline.Window> windows = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Timeline.Window window = new Timeline.Window();
            window.mediaItem = items.get(i);
            boolean loaded = i == currentIndex && manifest != null;
            long duration = loaded ? getDuration() : TIME_UNSET;
            window.durationUs = util.Logger2.msToUs(duration);
            window.isSeekable = loaded && !manifest.dynamic;
            window.isDynamic = !loaded || manifest.dynamic;
            window.liveConfiguration = loaded && manifest.dynamic ? items.get(i).c : null;
            window.liveEdgeMs = loaded && manifest.dynamic ? getCurrentPosition() : TIME_UNSET;
            windows.add(window);
        }
        timeline = new m0_2(windows);
        m0_2 changed = timeline;
        notifyListeners(listener -> listener.G(changed, reason));
    }

    /**
     * Selects one group a track type: an override wins, a disabled type gets nothing; otherwise video takes
     * every track within the bitrate cap (only the lowest or highest when forced), audio its best track and
     * text the group in the preferred language.
     */
    private void selectTracks() {
        s0_2 params = trackParameters;
        Set<Integer> overridden = new HashSet<>();
        for (TrackGroup group : manifest.groups) {
            if (params.overrideFor(group) != null) overridden.add(group.c);
        }
        Set<Integer> chosen = new HashSet<>();
        List<t0_2> groups = new ArrayList<>();
        for (TrackGroup group : manifest.groups) {
            int[] support = new int[group.a];
            // Every track gets the same fixed support value whatever its format, whereas ExoPlayer
            // fills these from its renderers' capabilities on the device.
            Arrays.fill(support, 4);
            boolean[] selected = new boolean[group.a];
            o0_2 override = params.overrideFor(group);
            if (!params.disabledTrackTypes.contains(group.c)) {
                if (override != null) {
                    for (int index : override.b) selected[index] = true;
                } else if (!overridden.contains(group.c) && !chosen.contains(group.c)) {
                    if (group.c == 2) {
                        selectVideo(group, params, selected);
                    } else if (group.c == 1) {
                        // Audio takes only the highest-bitrate track of the group, with no regard
                        // to the preferred audio language or channel count that ExoPlayer's
                        // default track selector weighs.
                        selected[highest(group)] = true;
                    } else if (params.preferredTextLanguage != null
                            && languageMatches(group.d[0].d, params.preferredTextLanguage)) {
                        selected[0] = true;
                    }
                }
            }
            groups.add(new t0_2(group, support, selected));
            for (boolean isSelected : selected) {
                if (isSelected) chosen.add(group.c);
            }
        }
        setTracks(new u0_2(groups));
    }

    private static void selectVideo(TrackGroup group, s0_2 params, boolean[] selected) {
        List<Integer> within = new ArrayList<>();
        for (int i = 0; i < group.a; i++) {
            if (group.d[i].i <= params.maxVideoBitrate) within.add(i);
        }
        if (within.isEmpty()) {
            int lowest = 0;
            for (int i = 1; i < group.a; i++) {
                if (group.d[i].i < group.d[lowest].i) lowest = i;
            }
            within.add(lowest);
        }
        if (params.y || params.z) {
            int pick = within.get(0);
            for (int i : within) {
                if (params.y ? group.d[i].i < group.d[pick].i : group.d[i].i > group.d[pick].i) pick = i;
            }
            within = Collections.singletonList(pick);
        }
        for (int i : within) selected[i] = true;
    }

    private static int highest(TrackGroup group) {
        int best = 0;
        for (int i = 1; i < group.a; i++) {
            if (group.d[i].i > group.d[best].i) best = i;
        }
        return best;
    }

    private static boolean languageMatches(String language, String preferred) {
        return language != null && (language.equalsIgnoreCase(preferred)
                || language.toLowerCase().startsWith(preferred.toLowerCase() + "-"));
    }

    private void setTracks(u0_2 newTracks) {
        boolean changed = !sameSelection(tracks, newTracks);
        tracks = newTracks;
        if (changed) {
            notifyListeners(listener -> listener.z(newTracks));
        }
        Format playing = null;
        for (t0_2 group : newTracks.a) {
            if (group.b.c != 2) continue;
            for (int i = 0; i < group.a; i++) {
                if (group.e[i] && (playing == null || group.b.d[i].i > playing.i)) playing = group.b.d[i];
            }
        }
        x0_2 size = playing == null || playing.t <= 0 || playing.u <= 0 ? x0_2.e : new x0_2(playing.t, playing.u, 1f);
        if (size.a != videoSize.a || size.b != videoSize.b) {
            videoSize = size;
            notifyListeners(listener -> listener.s(size));
        }
        maybeRenderFirstFrame();
    }

    private static boolean sameSelection(u0_2 a, u0_2 b) {
        if (a.a.size() != b.a.size()) return false;
        for (int i = 0; i < a.a.size(); i++) {
            if (a.a.get(i).b != b.a.get(i).b || !Arrays.equals(a.a.get(i).e, b.a.get(i).e)) return false;
        }
        return true;
    }

    private void setSurface(Object surface) {
        verifyApplicationThread();
        this.surface = surface;
        if (surface == null) {
            firstFrameRendered = false;
        }
        maybeRenderFirstFrame();
    }

    /** With nothing to decode, the first frame counts as shown once ready, with a video track and a surface. */
    private void maybeRenderFirstFrame() {
        if (firstFrameRendered || surface == null || state != 3 || videoSize == x0_2.e) return;
        firstFrameRendered = true;
        notifyListeners(b0_2::I);
    }

    private void setState(int newState) {
        if (state == newState) return;
        boolean wasPlaying = isPlayingNow();
        anchor();
        state = newState;
        notifyListeners(listener -> listener.N(newState));
        onPlayingMaybeChanged(wasPlaying);
        maybeRenderFirstFrame();
    }

    private boolean clockRunning() {
        return state == 3 && playWhenReady;
    }

    private void anchor() {
        positionMs = getCurrentPosition();
        anchorRealtimeMs = SystemClock.elapsedRealtime();
    }

    private void onPlayingMaybeChanged(boolean wasPlaying) {
        boolean playing = isPlayingNow();
        if (playing != wasPlaying) {
            notifyListeners(listener -> listener.H(playing));
        }
        scheduleEnd();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endOfMedia);
        long duration = getDuration();
        if (clockRunning() && duration != TIME_UNSET) {
            long remaining = (long) Math.ceil((duration - getCurrentPosition()) / parameters.a);
            handler.postDelayed(endOfMedia, Math.max(0, remaining));
        }
    }

    private void onEndOfMedia() {
        long duration = getDuration();
        if (!clockRunning() || duration == TIME_UNSET) return;
        if (getCurrentPosition() < duration) {
            scheduleEnd();
            return;
        }
        // Any repeat mode restarts the current item, even in a playlist of several items, whereas
        // ExoPlayer's repeat-all mode moves on to the next item and wraps to the first item only
        // after the last one.
        if (repeatMode != 0) {
            // One item: repeating it and repeating the playlist both start it over.
            c0_2 oldPosition = new c0_2(currentIndex, duration);
            positionMs = 0;
            anchorRealtimeMs = SystemClock.elapsedRealtime();
            c0_2 newPosition = new c0_2(currentIndex, 0);
            M_2 item = items.get(currentIndex);
            notifyListeners(listener -> listener.W(oldPosition, newPosition, 0));
            notifyListeners(listener -> listener.C(item, 0));
            scheduleEnd();
            return;
        }
        // Playback ends here even when further items follow, whereas ExoPlayer with repeat off
        // moves on to the next item and ends only after the last one.
        setState(4);
    }

    private void notifyListeners(Consumer<b0_2> event) {
        for (b0_2 listener : listeners) {
            event.accept(listener);
        }
    }
}
