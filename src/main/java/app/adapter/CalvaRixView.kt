/*
 * Hosts a video player inside layered views and connects it either to a player kept in-process or
 * to a MediaController bound to VdoPlaybackService, depending on a stored playback mode. The call
 * order is start(), which registers local broadcast receivers and announces this view's id, then
 * startPlaybackService(), which picks the player source, then initPlayer(), which wraps the player
 * in a PlayerDelegate and tells every InitCallback. release() undoes this: it unregisters the
 * receivers, stops and tears down the delegate, and clears pending subtitle callbacks. The view is
 * split into three PlayerViewLayer children that share one resize mode: the video surface with
 * subtitles and a cover, the thumbnail, and the progress overlay. Most public methods must run on
 * the thread that threadGuard checks.
 */
package app.adapter

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.dispatch.ShutterCallback
import app.util.RequestHolder
import app.session.ActionHandler
import broadcast.LocalBroadcasts
import app.bridge.CallbackDispatcher
import com.google.android.gms.cast.framework.CastContext
import com.ralronia.aegis.player.internal.VdoPlaybackService
import app.model.MediaConfig
import app.model.Track
import app.seek.SeekCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.common.util.concurrent.MoreExecutors
import executors.ListenerHolder
import factory.ServiceFactory
import app.media.PlaybackInfoReader
import host.ServiceHost
import java.lang.ref.WeakReference
import java.util.UUID
import androidx.media3.common.Player
import androidx.media3.session.ControllerConnectTask
import androidx.media3.session.MediaControllerHolder
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.android.gms.common.GoogleApiAvailability
import app.locale.Localizer
import subtitles.SubtitleItem
import subtitles.SubtitleOverlay
import threading.MainThreadGuard
import thumbnail.SurfaceCallbackView
import thumbnail.ThumbnailLoadTask
import thumbnail.ThumbnailView
import util.Logger2
import app.player.PlayerDelegate
import app.player.CalvaRixBase
import app.player.SessionHandle
import app.player.PlayerViewBase
import calvarix.PlayerViewLayer
import calvarix.ProgressView
import app.player.VideoSurface
import wrapper.ServiceWrapper

/**
 * Public members can be called directly, and most of them assert the thread before they read or
 * change player state.
 */
class CalvaRixView(context: Context) : PlayerViewBase(context, null, 0), PlayerHost {
    @JvmField
    val uiHandler = Handler(Looper.getMainLooper())
    /**
     * Listens on the player state filter; start() sends its own broadcast on the same filter after
     * registering this receiver.
     */
    val playerStateReceiver: PlayerBroadcastReceiver
    /**
     * Listens on the annotation filter; it is registered and unregistered together with
     * playerStateReceiver.
     */
    val annotationReceiver: PlayerBroadcastReceiver
    @JvmField
    val playerListener = PlayerEventListener(this, 0)

    /**
     * Held strongly by the PlayerDelegate, unlike the two PlayerRef listeners, which it gets
     * through weak references.
     */
    val eventListener: SeekCallback
    val surfaceListener: PlayerRef
    val textureListener: PlayerRef

    /**
     * Random per view. It serves as the broadcast id and the session key passed to SessionHandle.
     */
    @JvmField
    val instanceId = UUID.randomUUID().toString()
    val mainHandler = Handler(Looper.getMainLooper())
    val threadGuard: MainThreadGuard

    @JvmField
    val videoContainer: VideoSurface
    @JvmField
    val subtitleOverlay: SubtitleOverlay
    val thumbnailView: ThumbnailView
    val coverView: SurfaceCallbackView
    val thumbnailLayer: PlayerViewLayer
    val videoLayer: PlayerViewLayer
    val overlayLayer: PlayerViewLayer
    val progressView: ProgressView
    @JvmField
    var resizeMode: Int = 0

    /**
     * A set, so adding the same callback twice has no effect; copy-on-write lets a callback add or
     * remove listeners while notifyListeners is iterating.
     */
    @JvmField
    val listeners = java.util.concurrent.CopyOnWriteArraySet<InitCallback>()
    @JvmField
    var playbackInfo: PlaybackWindow? = null
    @JvmField
    var mediaInfo: MediaConfig? = null
    /**
     * The raw player that initPlayer receives; playerListener is attached to it and detached again
     * when the view leaves the window.
     */
    @JvmField
    var playbackEngine: Player? = null
    /**
     * Set only in the non-default playback mode, where it holds the pending MediaController
     * connection; release() frees it.
     */
    var mediaController: MediaControllerHolder? = null
    /**
     * Wraps playbackEngine; getPlayer and the state queries read it, and it stays null until
     * initPlayer runs.
     */
    @JvmField
    var player: PlayerDelegate? = null
    var videoStretchModeValue = 1
    var videoAspectRatio = 0.0f
    var aspectRatioLocked = false
    var pendingAspectRatio = 0.0f
    @JvmField
    var released = false
    @JvmField
    var started = false
    @JvmField
    var initialized = false
    @JvmField
    var receiversRegistered = false
    var stateReceiverActive = false
    @JvmField
    var listenersNotified = false
    /**
     * Set once the view has detached with a player present, so that onAttachedToWindow re-adds the
     * listener only after a matching removal.
     */
    @JvmField
    var wasDetached = false
    var activePlayerViewId: String? = null

    init {
        this.playerStateReceiver = PlayerBroadcastReceiver(this, 0)
        this.annotationReceiver = PlayerBroadcastReceiver(this, 1)
        val shutter = ShutterCallback(this, 1)
        val surfaceCallback = SurfaceCallback(this, 0)
        this.eventListener = SeekCallback(this, 1)
        this.surfaceListener = PlayerRef(this)
        this.textureListener = PlayerRef(this)
        val actionHandler = ActionHandler(this, 3)

        this.threadGuard = MainThreadGuard.create(context)
        this.setBackgroundColor(Color.BLACK)

        // A secure SurfaceView keeps the video out of screenshots and off non-secure displays; its
        // holder is stored for surface callbacks.
        this.videoContainer = VideoSurface(context, null, 0).apply {
            if (this.background == null) {
                this.setBackgroundColor(Color.BLACK)
            }
            val view = SurfaceView(context)
            this.surfaceView = view
            view.setSecure(true)
            addView(view, FrameLayout.LayoutParams(-1, -1))
            this.holder = view.holder
        }
        this.videoContainer.setSurfCallback(surfaceCallback)
        this.videoContainer.setShutterCallback(shutter)
        this.videoContainer.setId(View.generateViewId())

        this.subtitleOverlay = SubtitleOverlay(context).apply { visibility = View.INVISIBLE }

        this.coverView = SurfaceCallbackView(context).apply {
            this.visible = false
            this.paint = Paint().apply { this.color = Color.BLACK }
        }

        this.thumbnailView = ThumbnailView(context, null).apply {
            this.scale = 1.0f
            this.listener = actionHandler
        }

        this.thumbnailLayer = PlayerViewLayer(context).apply { visibility = View.GONE }
        this.videoLayer = PlayerViewLayer(context)
        this.overlayLayer = PlayerViewLayer(context)

        val fl = FrameLayout.LayoutParams(-1, -1)
        fl.gravity = Gravity.CENTER
        this.progressView = ProgressView(context)

        // The video surface is added first, then subtitles, then the cover, so the cover is drawn
        // on top of both and can black out the frame.
        this.videoLayer.addView(this.videoContainer, fl)
        this.videoLayer.addView(this.subtitleOverlay, fl)
        this.videoLayer.addView(this.coverView, fl)
        this.overlayLayer.addView(this.progressView, FrameLayout.LayoutParams(-1, -1))
        this.thumbnailLayer.addView(this.thumbnailView, fl)

        // The thumbnail layer starts with the video layer's default mode; the overlay layer is
        // synced only later, in setResizeMode.
        this.resizeMode = this.videoLayer.resizeMode
        this.thumbnailLayer.resizeMode = this.resizeMode

        // The order of these adds sets the z-order: the thumbnail covers the video, and the
        // progress overlay sits above both.
        addView(this.videoLayer, fl)
        addView(this.thumbnailLayer, fl)
        addView(this.overlayLayer, fl)
    }

    /**
     * Throws instead of returning null, so callers must wait until an InitCallback has reported
     * success.
     */
    @Throws(PlayerUnavailableException::class)
    fun getPlayer(): CalvaRix {
        threadGuard.checkThread()
        return player ?: throw PlayerUnavailableException()
    }

    /**
     * Takes a snapshot of the current source, position, subtitle, tracks, volume and mute state;
     * it returns null when there is no delegate or no current request.
     */
    fun getLastPlaybackState(): PlaybackState? {
        threadGuard.checkThread()
        val p = player ?: return null
        p.settingsStore.verifyThread()
        val request = p.currentRequest
        val engine = request?.session as CalvaRixBase?
        val position: Long
        val tracks: Array<Track>?
        if (engine != null) {
            position = engine.currentPosition
            // Selected tracks are recorded only when the session does not report multiple video
            // tracks; otherwise tracks is null.
            tracks = if (!(p.currentRequest!!.session as CalvaRixBase).hasMultipleVideoTracks()) {
                (p.currentRequest!!.session as CalvaRixBase).getSelectedTracks()
            } else null
        } else {
            position = 0L
            tracks = null
        }
        val req = p.currentRequest ?: return null
        return PlaybackState(
            req.source,
            position,
            p.selectedSubtitle,
            tracks,
            p.getVolume(),
            p.isMuted()
        )
    }

    fun isReady(): Boolean {
        threadGuard.checkThread()
        val prx = player ?: return false
        // Reports true only when the delegate's playbackState equals 3 and release() has not run
        // since the last start().
        return prx.playbackState == 3 && !released
    }

    /**
     * Does nothing after release(); otherwise each registered callback receives this view, the
     * current delegate and the restored flag.
     */
    fun notifyListeners(restored: Boolean) {
        if (released) return
        listenersNotified = false
        for (listener in listeners) {
            listener.onInitSuccess(this, player, restored)
        }
    }

    fun startPlaybackService(isFromActivity: Boolean) {
        val ctx = context
        // Runs only once start() has set initialized; initPlayer clears that flag, so a second
        // call is ignored until start() runs again.
        if (!initialized || !started) return
        // The requested mode is copied into the playing mode, and release() later reads the
        // playing mode to decide whether to unmute.
        val requested = ctx.getSharedPreferences("com_ralronia_aegis_setting", 0)
            .getString("VDO_REQUESTED_PLAYBACK_MODE", "DEFAULT")
        ctx.getSharedPreferences("com_ralronia_aegis_setting", 0).edit()
            .putString("VDO_PLAYING_PLAYBACK_MODE", requested).apply()

        if (requested != "DEFAULT") {
            val errorMessage = Localizer.getInstance(ctx).getString(
                "PLAYBACK_ERROR_MESSAGE",
                ctx.getString(2131952053)
            )

            // Defaults to granted, so the checks below apply only to apps targeting API 34 or
            // higher.
            var permissionGranted = true
            val pm = ctx.packageManager

            // Apps targeting API 34+ need the media playback foreground service permission
            if (ctx.applicationInfo.targetSdkVersion >= 34) {
                val perm = "android.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK"
                // The permission must be both granted at runtime and requested in the manifest; if
                // the package info cannot be found, the check counts as passed.
                if (Build.VERSION.SDK_INT >= 34 && pm.checkPermission(perm, ctx.packageName) != 0) {
                    permissionGranted = false
                    Log.e("CalvaRixView", errorMessage)
                } else {
                    try {
                        val pi = pm.getPackageInfo(ctx.packageName, 4096)
                        permissionGranted = (pi.requestedPermissions ?: emptyArray()).contains(
                            "android.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK"
                        )
                        if (!permissionGranted) {
                            Log.e("CalvaRixView", errorMessage)
                        }
                    } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
                        Log.e("CalvaRixView", e.message.toString())
                        permissionGranted = true
                    }
                }
            }
            // When the permission is missing, a centered error label is added to this view and no
            // controller is created.
            if (!permissionGranted) {
                val tv = TextView(ctx).apply {
                    this.text = Localizer.getInstance(ctx).getString(
                        "PLAYBACK_ERROR_MESSAGE",
                        ctx.getString(2131952054)
                    )
                    this.gravity = Gravity.CENTER
                    this.setTextColor(-1)
                }
                addView(tv, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
            }

            if (permissionGranted) {
                // Builds a controller for the playback service on the Logger2 looper and starts
                // the connection there; the holder receives the controller once the task
                // completes.
                val token = SessionToken(ctx, ComponentName(ctx, VdoPlaybackService::class.java))
                val params = Bundle.EMPTY
                val listener = ServiceFactory(23)
                val looper = Logger2.getLooper()
                val holder = MediaControllerHolder(looper)
                // A bitmap loader backed by ServiceHost is supplied only when the token points to
                // a legacy session.
                val bitmapLoader = if (token.impl.isLegacySession()) ServiceWrapper(ServiceHost(ctx)) else null
                val controller = MediaController(
                    ctx, token, params, listener, looper, holder, bitmapLoader
                )
                val prx = Handler(looper)
                Logger2.post(prx, ControllerConnectTask(holder, controller, 0))

                this.mediaController = holder
                // The dispatcher targets this view; the direct executor runs the listener on
                // whichever thread completes the holder.
                holder.addListener(ListenerHolder(holder, CallbackDispatcher().apply { target = this@CalvaRixView }, 0), MoreExecutors.directExecutor())
            }
        } else {
            // In the default mode the player comes from SessionHandle, keyed by instanceId, and is
            // used straight away in this process.
            ctx.getSharedPreferences("com_ralronia_aegis_setting", 0)
                .edit()
                .putString("VDO_PLAYING_PLAYBACK_MODE", "DEFAULT")
                .apply()
            initPlayer(SessionHandle.obtain(ctx, instanceId).player)
        }
    }

    /**
     * Unregisters each receiver before registering it, so calling this again does not leave a
     * receiver registered twice.
     */
    fun registerReceivers() {
        LocalBroadcasts.getInstance(context).unregister(playerStateReceiver)
        receiversRegistered = false
        LocalBroadcasts.getInstance(context)
            .register(playerStateReceiver, IntentFilter("vdo_player_state_filter"))
        receiversRegistered = true

        LocalBroadcasts.getInstance(context).unregister(annotationReceiver)
        LocalBroadcasts.getInstance(context)
            .register(annotationReceiver, IntentFilter("vdo_player_annotation_filter"))
    }

    /**
     * Clears released, announces this view as the active player view on the state filter, records
     * the callback, and then tries to start playback.
     */
    fun start(listener: InitCallback?) {
        threadGuard.checkThread()
        this.released = false
        registerReceivers()
        this.activePlayerViewId = instanceId
        val intent = Intent("vdo_player_state_filter").apply {
            putExtra("vdo_active_player_view_id", activePlayerViewId)
        }
        LocalBroadcasts.getInstance(context).send(intent)
        Log.i(
            "CalvaRix",
            "Init CalvaRix/1.28.10 [" + Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT + "]"
        )
        threadGuard.checkThread()
        if (listener != null) {
            listeners.add(listener)
        }
        this.initialized = true
        startPlaybackService(false)
    }

    /**
     * Unregisters both receivers first, so that no broadcast reaches a delegate that is being torn
     * down.
     */
    fun release() {
        threadGuard.checkThread()
        LocalBroadcasts.getInstance(context).unregister(playerStateReceiver)
        receiversRegistered = false
        LocalBroadcasts.getInstance(context).unregister(annotationReceiver)

        val requested = context.getSharedPreferences("com_ralronia_aegis_setting", 0)
            .getString("VDO_PLAYING_PLAYBACK_MODE", "DEFAULT")
        // Unmutes only in the in-process mode; in the service mode the player's mute state is left
        // as it is.
        if (requested == "DEFAULT") {
            threadGuard.checkThread()
            player?.setMuted(false)
        }
        playbackEngine?.removeListener(playerListener)
        player?.stop()

        // The delegate's listeners are cleared before transitionTo(3, null), and any exception
        // from that transition is logged rather than thrown, so release() always finishes.
        val p = player
        if (p != null) {
            p.settingsStore.verifyThread()
            p.listeners.clear()
            try {
                p.transitionTo(3, null)
            } catch (e: Exception) {
                Log.e("PDelegate", Log.getStackTraceString(e))
            }
        }
        mediaController?.let { MediaController.releaseFuture(it) }

        val overlay = subtitleOverlay
        // Removes each subtitle item's pending runnable from its handler, then resets the overlay
        // to four empty slots and redraws it.
        for (item in overlay.items) {
            if (item != null) {
                item.callbackHandler.removeCallbacks(item)
            }
        }
        overlay.items = arrayOfNulls<SubtitleItem>(4)
        overlay.invalidate()
        released = true
    }

    /**
     * The layer becomes visible at once, but the image is reloaded only when the key or the URI
     * changed; the load runs on the IO dispatcher using the view's size at the moment of the call,
     * which is 0 before layout.
     */
    fun showThumbnail(url: Uri?, drmId: String?) {
        thumbnailLayer.setVisibility(View.VISIBLE)
        val w = getWidth()
        val h = getHeight()
        val tv = thumbnailView
        if (drmId != tv.key || url != tv.uri) {
            tv.key = drmId
            tv.uri = url
            CoroutineScope(Dispatchers.IO).launch(block = ThumbnailLoadTask(tv, drmId, url, w, h))
        }
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-adds the listener only if onDetachedFromWindow removed it earlier, so a first attach
        // does not register it a second time.
        if (playbackEngine != null && wasDetached) {
            playbackEngine!!.addListener(playerListener)
        }
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (playbackEngine != null) {
            wasDetached = true
            playbackEngine!!.removeListener(playerListener)
        }
    }

    /**
     * Ratios of 0 or below, such as those from an unknown video size, are ignored, and the
     * previous ratio stays in place.
     */
    override fun setAspectRatio(ratio: Float) {
        threadGuard.checkThread()
        if (ratio > 0.0f) {
            super.setAspectRatio(ratio)
        }
    }

    fun getResizeMode(): Int {
        threadGuard.checkThread()
        return resizeMode
    }

    /**
     * Applies a changed mode to all three layers together, so the thumbnail and overlay stay
     * aligned with the video.
     */
    fun setResizeMode(mode: Int) {
        threadGuard.checkThread()
        if (resizeMode != mode) {
            resizeMode = mode
            videoLayer.resizeMode = mode
            overlayLayer.resizeMode = mode
            thumbnailLayer.resizeMode = mode
        }
    }

    @Deprecated("Use getResizeMode instead")
    fun getVideoStretchMode(): Int {
        threadGuard.checkThread()
        return videoStretchModeValue
    }

    /**
     * Accepts only 1 and 2: mode 2 sets resize mode 0 and mode 1 sets resize mode 3, while any
     * other value is logged and leaves the state unchanged.
     */
    @Deprecated("Use setResizeMode instead")
    fun setVideoStretchMode(mode: Int) {
        threadGuard.checkThread()
        if (videoStretchModeValue == mode) return
        if (mode == 1 || mode == 2) {
            videoStretchModeValue = mode
            if (mode == 2) {
                setResizeMode(0)
            } else {
                setResizeMode(3)
            }
        } else {
            Log.w("CalvaRixView", "Invalid video stretch mode : $mode")
        }
    }

    fun initPlayer(sessionHolder: Player) {
        this.initialized = false
        val ctx = context
        // Cast is considered only outside television UI mode, and only when Play services reports
        // success and CastContext can be obtained without throwing.
        val uimm = ctx.getSystemService(android.content.Context.UI_MODE_SERVICE) as android.app.UiModeManager
        val isPhone = uimm.currentModeType != android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
        var isGmsAvailable = (isPhone &&
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ctx, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0)

        try {
            CastContext.getSharedInstance(ctx)
        } catch (e: Exception) {
            isGmsAvailable = false
        }
        // If a cast session with a remote media client is already running, the player is handed
        // that session before it is wrapped.
        if (isGmsAvailable) {
            val castCtx = CastContext.getSharedInstance()
            if (castCtx != null && castCtx.getSessionManager().getCurrentCastSession() != null && castCtx.getSessionManager().getCurrentCastSession()?.getRemoteMediaClient() != null) {
                sessionHolder.handleCastSession()
            }
        }

        this.playbackEngine = sessionHolder
        sessionHolder.addListener(playerListener)

        // The progress view and the two PlayerRef listeners are passed through weak references,
        // while eventListener is held directly.
        val newPlayer = PlayerDelegate(
            context,
            sessionHolder,
            videoContainer,
            WeakReference(progressView),
            WeakReference(surfaceListener),
            WeakReference(textureListener),
            eventListener
        )
        this.player = newPlayer

        val dispatcher = DispatchAdapter(this, sessionHolder, 0)
        val mediaId = instanceId
        newPlayer.mediaUrl = mediaId
        newPlayer.captionView = dispatcher

        // If the session reports a media error that PlaybackInfoReader can turn into a URL, a new
        // request for that URL is started, and restored becomes true.
        val error = newPlayer.player.getMediaError()
        var restored = false
        if (error != null) {
            val url = PlaybackInfoReader.fromMediaItem(error)
            if (url != null) {
                val session = newPlayer.player
                val ctx = newPlayer.context
                val request = RequestHolder(mediaId, url, session, null, ctx, newPlayer)
                newPlayer.startRequest(request)
                restored = true
            }
        }

        // When the session is neither ready nor buffering, a task posted to the main thread hides
        // the cover and, unless keepThumbnail is set, the thumbnail layer.
        if (sessionHolder.getPlaybackState() != 3 && sessionHolder.getPlaybackState() != 2) {
            mainHandler.post { Companion.resetCover(this@CalvaRixView) }
        }
        // The callers get the new player; restored says it resumed the media the session held.
        notifyListeners(restored)
    }

    companion object {
        @JvmStatic
        fun resetCover(view: CalvaRixView) {
            view.coverView.visible = false
            view.coverView.invalidate()
            val media = view.mediaInfo
            if (media != null && !media.keepThumbnail) {
                view.thumbnailLayer.visibility = View.GONE
            }
        }
    }
}
