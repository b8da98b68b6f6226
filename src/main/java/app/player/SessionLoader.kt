package app.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.adapter.PlayerRef
import app.analytics.AnalyticsTracker
import app.media.PlaybackInfoReader
import app.tasks.TaskRunner
import app.util.RequestHolder
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * Builds the engine of a delegate's request and stores it in request.session. The session config takes
 * what a restored view saved; for an offline request it takes the downloaded copy's player config, whose
 * absence or failure is reported through the request's state (TaskRunner kind 7) before any engine exists.
 */
class SessionLoader {
    fun load(context: Context, request: RequestHolder) {
        val delegate = request.player as PlayerDelegate
        val window = request.source
        val state = PlaybackState(window, delegate.listeners)
        request.state = state
        val cfg = SessionConfig(window)
        cfg.offlineState = OfflineMedia(context, window.videoId)
        val pending = request.pending
        if (pending != null) {
            cfg.startPosition = pending.position.toInt()
            cfg.preferredTracks = pending.tracks
            cfg.captionLanguage = pending.selectedSubtitle?.takeIf { it != "none" }
        }
        val current = request.sessionHolder.R()
        cfg.isPrepared = current != null && window == PlaybackInfoReader.fromMediaItem(current)
        if (window.offline) {
            try {
                val metadata = cfg.offlineState.readMetadata()
                if (metadata == null) {
                    Handler(Looper.getMainLooper()).post(TaskRunner(state, null, 7))
                    return
                }
                JSONObject(metadata)
                cfg.metadata = metadata
            } catch (e: Exception) {
                Handler(Looper.getMainLooper()).post(TaskRunner(state, e, 7))
                return
            }
        }
        val analytics = if (window.disableAnalytics) null else AnalyticsTracker()
        val engine = CalvaRixEngine(context, request.sessionHolder, delegate.container?.surfaceView, analytics)
        engine.viewRef = delegate.viewRef
        engine.listenerRef = delegate.listenerRef
        @Suppress("UNCHECKED_CAST")
        engine.hostRef = delegate.surfaceRef as WeakReference<PlayerRef>?
        for (listener in delegate.listeners) {
            engine.addListener(listener)
        }
        if (delegate.muted) engine.setMuted(true)
        request.session = engine
        engine.loadSession(cfg)
    }
}
