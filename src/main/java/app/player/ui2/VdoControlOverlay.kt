/*
 * Hosts the on-screen controls of a video player: it inflates its own layout, finds every control
 * view, hides most of them at first and connects one ControlsEventListener to all of them while
 * the view is attached. setPlayerOption, reached through applyPlayerOption, reads a MediaConfig
 * and sets each control's starting visibility. After that, setViewVisibility is the gate for later
 * show and hide calls, and it leaves unchanged any control the options do not allow. Whether the
 * controller counts as shown is read from controllerVisibility: showControls passes 0 to it and
 * schedules hideRunnable, and hideControllerNow passes 8 and cancels that task. Relative seeks are
 * merged through isSeekPending and pendingSeekMs, and speed and track menus are handed to
 * menuListener as an ActionHandler. setPlayer must run before setPlayerOption, setMinimalMode or
 * updateTimeDisplay, because each of these dereferences player with !!.
 */
package app.player.ui2

import android.app.AlertDialog
import android.app.UiModeManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ClipSettings
import androidx.media3.common.Timeline
import app.adapter.PlayerListener
import app.adapter.CalvaRix
import androidx.media3.exoplayer.upstream.DefaultAllocator
import app.analytics.AnalyticsTracker
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import app.callback.ViewCallback
import app.cast.CastButtonRegistry
import com.google.android.gms.cast.framework.CastContext
import androidx.media3.datasource.cache.CacheDataSink
import app.bridge.CallbackDispatcher
import app.config.LocalizedError
import app.config.PlayerOptions
import app.config.QualityLabels
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import app.errors.ErrorCodes
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import app.exo.ExoPlayerInstance
import app.format.SizeFormatter
import app.labels.TrackLabelUtils
import app.locale.Localizer
import app.locale.ThrottledRunner
import androidx.media3.common.MediaItem
import app.model.Chapter
import app.model.PlayerError
import app.model.MediaConfig
import app.model.Track
import app.numbers.FormatUtils
import app.player.ui.FullscreenListener
import app.player.ui.VdoParamsGenerator
import app.player.menu.ControlStep
import app.player.menu.MenuListener
import app.playerconfig.ByteCodec
import app.preview.PreviewCacheHolder
import app.report.FailureReporter
import app.report.QueryListener
import app.res.DrawableLoader
import app.session.ActionHandler
import app.task.ListSorter
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import app.task.OverlayTask
import app.time.TimeUtil
import app.timer.HideHandler
import androidx.media3.datasource.DefaultDataSource
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.cast.zzml
import com.google.android.gms.internal.cast.zzp
import com.ralronia.aegis.R
import com.ralronia.aegis.player.VdoTexturePlayerView
import com.ralronia.aegis.ui.view.CalvaRixControlView
import com.ralronia.aegis.ui.view.internal.CustomAppCompatSeekbar
import java.io.File
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

/**
 * Base class of the player control overlay: binds the control views, applies the
 * player options to them and drives their visibility.
 */
abstract class VdoControlOverlay(
    context: Context?,
    attrs: AttributeSet?,
    i: Int,
) : RelativeLayout(context!!, attrs, i), ViewCallback {

    /**
     * Only setPlayerOption sets this, to true, and it does so only when the hidden-menu list
     * contains "captionSearch".
     */
    @JvmField var captionSearchEnabled = false
    /**
     * Only moves forward: advanceStep replaces it only with a step of higher order, and
     * getCurrentStep reads null as ControlStep.DEFAULT.
     */
    @JvmField var currentStep: ControlStep? = null
    /**
     * When set, advanceStep writes the name of each new step into its lastStep while holding the
     * tracker's lock.
     */
    @JvmField var analyticsTracker: AnalyticsTracker? = null
    /**
     * isPlaybackActive also sets this to true as a side effect, whatever result it returns.
     */
    @JvmField var isVideoLoaded = false
    /**
     * Must be assigned before showSpeedMenu or showTrackMenu runs. Both cast it to ActionHandler,
     * so any other implementation fails there with a ClassCastException.
     */
    lateinit var menuListener: MenuListener
    /**
     * Built by setPlayerOption when scrub preview is enabled. The previous instance is released
     * before a new one takes its place.
     */
    @JvmField var previewPlayer: ExoPlayerInstance? = null
    @JvmField var previewActive = false
    /**
     * True only when the MediaConfig has a non-empty scrub preview URL and the showScrubPreview
     * option is true.
     */
    @JvmField var hasScrubPreview = false
    @JvmField var isFullscreen = false
    /**
     * Replaced only through setPlayer, which moves playerEventListener from the old player to the
     * new one. Many methods here dereference it with !!.
     */
    @JvmField var player: CalvaRix? = null
    @JvmField var controlsEventListener: ControlsEventListener? = null
    @JvmField var playerEventListener: PlayerListener? = null
    /**
     * While this is non-null, scheduleHide posts no auto-hide task, so the controls stay on
     * screen.
     */
    @JvmField var pendingClipSettings: ClipSettings? = null
    @JvmField var seekInProgress = false
    @JvmField var fullscreenListener: FullscreenListener? = null
    @JvmField var overlayTask: OverlayTask? = null
    @JvmField var controllerVisibilityListener: ControllerVisibilityListener? = null
    /**
     * Index into the companion's speedValues and speedLabels lists. It is recomputed from the
     * player's current speed every time the label or the menu is shown.
     */
    @JvmField var speedIndex = 0
    /**
     * Null until options are applied. While it is null, setViewVisibility skips only the TV-only
     * exceptions and showControls does nothing beyond the pinned case.
     */
    @JvmField var optionsHolder: MediaConfig? = null
    @JvmField var playerOptions: PlayerOptions? = null
    /**
     * Chooses the orientation icon in setPlayerOption. Only the locked branch also makes the
     * button visible.
     */
    @JvmField var orientationLocked = false
    @JvmField var showClearStorage = false
    /**
     * Mirrors the last value passed to setSeekbarProgress.
     */
    @JvmField var seekbarProgress = 0
    /**
     * Set by a key press while the controller is hidden. showControls consumes it by focusing the
     * seekbar instead of the play button, then clears it.
     */
    @JvmField var focusSeekbarPending = false
    @JvmField var isPictureInPicture = false
    @JvmField var isSavedOffline = false
    @JvmField var isRetryableError = false
    @JvmField var searchDialog: AlertDialog? = null
    /**
     * When true, showLoading returns at once, so the spinner keeps whatever state it had.
     */
    @JvmField var suppressLoading = false
    /**
     * When true, showControls always shows the play button, and setMinimalMode returns without
     * changing anything.
     */
    @JvmField var controlsPinned = false
    /**
     * setPlayerOption and showCaptionSearchDialog read its start, end and type with !!, so it must
     * be set before either of them runs.
     */
    @JvmField var clipSettings: ClipSettings? = null
    /**
     * Sum of the seekBy offsets that arrived while a seek was already in flight.
     */
    @JvmField var pendingSeekMs: Long = 0
    /**
     * Set by seekBy when it issues a seek. While it is set, later offsets are added to
     * pendingSeekMs instead of seeking.
     */
    @JvmField var isSeekPending = false
    /**
     * Running sum, in microseconds, of timeline window durations, built up in updateTimeDisplay.
     */
    @JvmField var totalDurationUs: Long = 0
    /**
     * Duration shown in durationText, converted from totalDurationUs.
     */
    @JvmField var durationMs: Long = 0
    /**
     * Start of the current window in milliseconds, added to the player's position to give the
     * displayed time.
     */
    @JvmField var windowStartMs: Long = 0
    /**
     * Position shown in positionText. For live playback it is also compared with the window's live
     * edge.
     */
    @JvmField var currentPositionMs: Long = 0
    /**
     * Created again on every attach and posted to run after 3000 ms with this overlay as its
     * callback. Detach and showDebugToast cancel it by clearing the callback and removing its
     * pending post.
     */
    @JvmField var hideHandler: HideHandler? = null
    /**
     * Started in onAttachedToWindow and quit in onDetachedFromWindow. backgroundHandler runs on
     * its looper.
     */
    @JvmField var handlerThread: HandlerThread? = null
    @JvmField var backgroundHandler: Handler? = null
    /** The view that the session's caption search callbacks show (0) or hide (8). */
    @JvmField var playerDebugView: View? = null

    @JvmField val previewListener = PreviewPlayerListener()
    /**
     * Both fields take the options' hideTimeoutMs in setPlayerOption. scheduleHide reads
     * defaultTimeoutMs instead of either of them.
     */
    @JvmField var hideDelayMs = 10000
    @JvmField var currentTimeoutMs = 10000
    @JvmField val defaultTimeoutMs = 3000
    /**
     * Posted by scheduleHide and removed again before each new post. setMinimalMode also runs it
     * directly.
     */
    @JvmField val hideRunnable = app.bridge.ControlsHideTask(this as CalvaRixControlView, 12)
    /**
     * Receives the fullscreen flag from setFullscreenState. fullscreenObserver watches it only
     * while the view is attached.
     */
    @JvmField val fullscreenLiveData = MutableLiveData(false)
    /**
     * Receives the cutout safe insets as left, top, right, bottom, in the same order applyPadding
     * uses.
     */
    @JvmField val paddingLiveData = MutableLiveData(intArrayOf(0, 0, 0, 0))
    /**
     * isControllerVisible treats the controller as shown only when this holds 0. It starts at 8,
     * and visibilityObserver watches it while the view is attached.
     */
    @JvmField val controllerVisibility = MutableLiveData(8)
    /**
     * Built once per overlay on the main-thread dispatcher. It wraps OverlayAction with code 1 and
     * two empty reference holders for its state.
     */
    @JvmField val seekThrottler: ThrottledRunner = run {
        val scope = CoroutineScope(Dispatchers.Main)
        val action = OverlayAction(this as CalvaRixControlView, 1)
        val firstRef = Ref.ObjectRef<Any?>()
        val secondRef = Ref.ObjectRef<Job?>()
        ThrottledRunner(secondRef, firstRef, scope, action)
    }
    /**
     * applyPadding changes padding only for modes 0, 1 and 3. With the default of 2, the padded
     * container keeps its padding.
     */
    @JvmField var displayCutoutMode = 2
    /**
     * These two observers are registered in onAttachedToWindow and removed in
     * onDetachedFromWindow, so each attach-detach cycle adds and removes them once.
     */
    @JvmField val fullscreenObserver = PlayerStateObserver(this as CalvaRixControlView, 0)
    @JvmField val visibilityObserver = PlayerStateObserver(this as CalvaRixControlView, 1)

    /**
     * Inflates the layout into this view. The property initializers below run after this block in
     * declaration order, and every findViewById among them depends on the inflation having already
     * happened.
     */
    init {
        WeakReference(context)
        LayoutInflater.from(context).inflate(2131558596, this)
        val replayText = findViewById<AppCompatTextView>(2131362577)
        val replayFallback = context!!.getString(2131952058)
        // The localized "REPLAY" text is used when present. Otherwise the string resource read
        // above serves as the fallback.
        replayText.setText(Localizer.getInstance(context).getString("REPLAY", replayFallback))
    }

    /**
     * Each lookup assumes the inflated layout contains the id. Non-null types such as this one
     * throw during construction if the view is missing, while previewView is declared nullable and
     * tolerates it.
     */
    @JvmField val bottomControls: LinearLayout = findViewById(2131362205)
    @JvmField val controlsRoot: ConstraintLayout = findViewById(2131361967)
    @JvmField val playPauseButton: AppCompatImageButton = findViewById(2131362628)
    @JvmField val rewindButton: View = findViewById(2131362624)
    @JvmField val forwardButton: View = findViewById(2131362633)
    @JvmField val durationText: AppCompatTextView = findViewById(2131362619)
    @JvmField val positionText: AppCompatTextView = findViewById(2131362631)
    @JvmField val liveControls: LinearLayout = findViewById(2131362204)
    @JvmField val timeSeparator: TextView = findViewById(2131362474)
    @JvmField val seekbar: CustomAppCompatSeekbar = findViewById(2131362636)
    @JvmField val speedButton: AppCompatTextView = findViewById(2131362637)
    @JvmField val captionsButton: AppCompatImageButton = findViewById(2131362614)
    @JvmField val qualityButton: AppCompatImageButton = findViewById(2131362632)
    @JvmField val enterFullscreenButton: AppCompatImageButton = findViewById(2131362620)
    @JvmField val exitFullscreenButton: AppCompatImageButton = findViewById(2131362623)
    @JvmField val settingsButton: AppCompatImageButton = findViewById(2131362635)
    @JvmField val overflowButton: AppCompatImageButton = findViewById(2131362464)
    @JvmField val chapterButton: AppCompatImageButton = findViewById(2131361962)
    @JvmField val loadingSpinner: ProgressBar = findViewById(2131362625)
    @JvmField val errorRetryButton: AppCompatImageButton = findViewById(2131362621)
    @JvmField val errorText: AppCompatTextView = findViewById(2131362622)
    @JvmField val errorContainer: RelativeLayout = findViewById(2131362423)
    @JvmField val overlayContainer: RelativeLayout = findViewById(2131362617)
    @JvmField val goLiveButton: AppCompatButton = findViewById(2131361925)
    @JvmField val liveOffsetText: AppCompatTextView = findViewById(2131362595)
    @JvmField val paddedContainer: ConstraintLayout = findViewById(2131362615)
    @JvmField val orientationButton: AppCompatImageButton = findViewById(2131362616)
    @JvmField val backButton: AppCompatImageButton = findViewById(2131361926)
    @JvmField val initialPlayContainer: RelativeLayout = findViewById(2131362424)
    @JvmField val offlineButton: AppCompatImageButton = findViewById(2131362634)
    /**
     * Nullable, and every use goes through a safe call, so layouts without a preview surface still
     * work.
     */
    @JvmField val previewView: VdoTexturePlayerView? = findViewById(2131362444)
    @JvmField val previewTimeText: AppCompatTextView = findViewById(2131362596)
    @JvmField val previewContainer: FrameLayout = findViewById(2131362443)
    @JvmField val previewBackground: View = findViewById(2131362434)
    @JvmField val topControls: LinearLayout = findViewById(2131362202)
    @JvmField val middleControls: ConstraintLayout = findViewById(2131362206)
    @JvmField val sideControls: LinearLayout = findViewById(2131362203)
    @JvmField val vodControls: LinearLayout = findViewById(2131362207)
    @JvmField val previewChapterText: AppCompatTextView = findViewById(2131362598)
    @JvmField val chapterTitleContainer: ConstraintLayout = findViewById(2131361968)
    @JvmField val chapterTitleText: AppCompatTextView = findViewById(2131362587)

    /**
     * These three values are assigned in the next init block. Kotlin requires that before
     * construction ends.
     */
    @JvmField val showAnimation: Animation
    @JvmField val hideAnimation: Animation
    @JvmField val isTv: Boolean
    @JvmField var castContainer: LinearLayout? = null
    @JvmField var mediaRouteButton: MediaRouteButton? = null

    /**
     * Starting state: the live, captions, settings, overflow, preview, error, loading and go-live
     * views are gone. The chapter button is only invisible, so it keeps its layout space.
     */
    init {
        liveControls.setVisibility(8)
        captionsButton.setVisibility(8)
        settingsButton.setVisibility(8)
        overflowButton.setVisibility(8)
        chapterButton.setVisibility(4)
        previewView?.setVisibility(8)
        errorContainer.setVisibility(8)
        loadingSpinner.setVisibility(8)
        controllerVisibility.j(8)
        goLiveButton.setVisibility(8)
        liveOffsetText.setVisibility(8)
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.vdo_controls_show)
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.vdo_controls_hide)
        val systemService = getContext().getSystemService("uimode")
        // isTv is true when the UI mode type is 4. setViewVisibility, setPlayerOption and
        // showControls use it to keep fullscreen, orientation, offline and cast controls off.
        isTv = (systemService as UiModeManager).currentModeType == 4
        // The cast button is only set up when the primary colour is fully opaque
        if (Color.alpha(ByteCodec.getPrimaryColor(getContext())) == 255) {
            // The cast button layout is inflated into castContainer, and the media route button is
            // taken from what was inflated.
            castContainer = findViewById(2131362197)
            mediaRouteButton = LayoutInflater.from(context).inflate(2131558591, castContainer)
                .findViewById(2131361939)
            val routeButton = mediaRouteButton
            if (isTv && routeButton != null) {
                // On TV the route button is inflated and registered but stays gone.
                routeButton.setVisibility(8)
            }
            val applicationContext = context!!.applicationContext
            val button = mediaRouteButton!!
            Preconditions.checkMainThread("Must be called from the main thread.")
            Preconditions.checkMainThread("Must be called from the main thread.")
            // The route selector is taken from the shared CastContext. If there is no context or
            // no selector, the button keeps its default selector.
            val castContext = CastContext.getSharedInstance(applicationContext)
            if (castContext != null) {
                val selector = castContext.getRouteSelector()
                if (selector != null) {
                    button.setRouteSelector(selector)
                }
            }
            // The button is added under the registry's lock as a weak reference, so the registry
            // does not keep the view alive.
            synchronized(CastButtonRegistry.lock) {
                CastButtonRegistry.buttons.add(WeakReference(button))
            }
            zzp.zzd(zzml.CAST_DEFAULT_MEDIA_ROUTER_DIALOG)
        } else {
            // With a primary colour that is not fully opaque, no cast button is created. Only an
            // error naming the colour in hex is logged, and castContainer and mediaRouteButton
            // stay null.
            val fallback = context!!.getString(2131952056)
            Log.e(
                "er.RalroNia",
                Localizer.getInstance(context).getString("VDO_PRIMARY_COLOR_MSG_LONG", fallback) +
                    Integer.toHexString(ByteCodec.getPrimaryColor(context))
            )
        }
    }

    /**
     * Reads null as DEFAULT so that advanceStep can compare orders before any step has been
     * recorded.
     */
    private fun getCurrentStep(): ControlStep = currentStep ?: ControlStep.DEFAULT

    fun setVideoLoaded(videoLoaded: Boolean) {
        isVideoLoaded = videoLoaded
    }

    /**
     * Swaps the player and moves the event listener to it. When called before attach,
     * playerEventListener is still null at this point, and onAttachedToWindow adds the real
     * listener later.
     */
    fun setPlayer(calvaRix: CalvaRix) {
        val oldPlayer = player

        // Passing the same player again returns here, so the listener is never added twice to one
        // player.
        if (oldPlayer === calvaRix) return

        oldPlayer?.removeListener(playerEventListener)
        player = calvaRix
        calvaRix.addListener(playerEventListener)

        if (player != null) {
            updatePlayPauseIcon()
            // The loading spinner reflects the new player at once: it is shown only when its
            // playbackState is 2.
            showLoading(player!!.playbackState == 2)
        }
    }

    /**
     * Stores the flag, publishes it to fullscreenLiveData and swaps the enter and exit buttons.
     * The swap is skipped while the view is detached.
     */
    fun setFullscreenState(fullscreen: Boolean) {
        isFullscreen = fullscreen
        fullscreenLiveData.j(fullscreen)
        updateFullscreenButtons()
    }

    fun setSavedOffline(savedOffline: Boolean) {
        isSavedOffline = savedOffline
    }

    fun setShowClearStorageOption(show: Boolean) {
        showClearStorage = show
    }

    fun setPictureInPictureMode(inPictureInPicture: Boolean) {
        isPictureInPicture = inPictureInPicture
    }

    fun setSeekbarProgress(i: Int) {
        seekbar.setProgress(i)
        seekbarProgress = i
    }

    fun setDisplayCutoutMode(mode: Int) {
        displayCutoutMode = mode
    }

    fun setFullscreenActionListener(listener: FullscreenListener?) {
        fullscreenListener = listener
    }

    fun setControllerVisibilityListener(listener: ControllerVisibilityListener?) {
        controllerVisibilityListener = listener
    }

    /**
     * The listener is not stored or used.
     */
    fun setPipRequestListener(pipRequestListener: PipRequestListener) {}

    /**
     * Wraps OverlayAction with code 0 in a SessionHandlerObserver and registers it with
     * observeForever. It therefore keeps receiving session-handler changes regardless of
     * lifecycle.
     */
    fun setMutableSessionHandler(sessionHandlerMutableLiveData: MutableLiveData<*>) {
        val action = OverlayAction(this, 0)
        sessionHandlerMutableLiveData.observeForever(SessionHandlerObserver(action))
    }

    open fun setVdoParamsGenerator(generator: VdoParamsGenerator?) {}

    /**
     * Does nothing while detached. onAttachedToWindow calls it again, so a state set earlier still
     * reaches the buttons.
     */
    fun updateFullscreenButtons() {
        if (!isAttachedToWindow) return

        // Exactly one of enter and exit is requested visible. setViewVisibility can still leave
        // both untouched when fullscreen is disabled or on TV.
        val visibility = if (isFullscreen) 8 else 0
        setViewVisibility(enterFullscreenButton, visibility)

        val exitVisibility = if (isFullscreen) 0 else 8
        setViewVisibility(exitFullscreenButton, exitVisibility)
    }

    /** Applies [visibility] to [view] unless the player options hide that control. */
    fun setViewVisibility(view: View, visibility: Int) {
        val holder = optionsHolder
        val exitButton: View = exitFullscreenButton
        val enterButton: View = enterFullscreenButton
        val offline: View = offlineButton
        val tv = isTv
        // Before options are applied, all views are changed except that, on TV, the offline,
        // enter-fullscreen and exit-fullscreen buttons are never changed.
        if (holder == null) {
            if (view.id != offline.id && view.id != enterButton.id && view.id != exitButton.id || !tv) {
                view.setVisibility(visibility)
            }
            return
        }
        // Each check compares view ids, so a view with the same id as a guarded control is treated
        // as that control. Flags that are null count as false.
        if (playerOptions?.showSpeed != true && view.id == speedButton.id) return
        if (!(playerOptions?.showFullscreen == true && !tv) &&
            (view.id == enterButton.id || view.id == exitButton.id)
        ) return
        if (playerOptions?.showQuality != true && view.id == qualityButton.id) return
        if (playerOptions?.showPlayPause != true && view.id == playPauseButton.id) return
        if (playerOptions?.showCaptions != true && view.id == captionsButton.id) return
        if (playerOptions?.showRewind != true && view.id == rewindButton.id) return
        if (playerOptions?.showForward != true && view.id == forwardButton.id) return
        if (playerOptions?.showSeekbar != true && view.id == seekbar.id) return
        if (playerOptions?.showSettings != true && view.id == settingsButton.id) return
        if (!(playerOptions?.showSaveOffline == true && !tv) && view.id == offline.id) return
        if (playerOptions?.showOrientation != true && view.id == orientationButton.id) return
        // When chapters are enabled, every remaining view is applied directly. Otherwise the
        // chapter button alone is refused.
        if (playerOptions?.showChapters == true) {
            view.setVisibility(visibility)
            return
        }
        if (view.id == chapterButton.id) return
        view.setVisibility(visibility)
    }

    /** Shows (0) or hides (8) a view as the options allow. */
    fun processBufferInfo(view: View?, visibility: Int) {
        // A null view is ignored.
        if (view != null) setViewVisibility(view, visibility)
    }

    fun isControllerVisible(): Boolean {
        // LiveData may hold null before any value arrives, and null counts as not visible.
        val value = controllerVisibility.value
        return value != null && value == 0
    }

    /**
     * Expects four values ordered left, top, right, bottom. In fullscreen it applies them to the
     * padded container; outside fullscreen it sets zero padding; for any mode other than 0, 1 or 3
     * it leaves the padding unchanged.
     */
    fun applyPadding(arr: IntArray) {
        val container: View = findViewById(2131362615)
        if (arrayOf(3, 1, 0).contains(displayCutoutMode)) {
            if (isFullscreen) {
                container.setPadding(arr[0], arr[1], arr[2], arr[3])
            } else {
                container.setPadding(0, 0, 0, 0)
            }
        }
    }

    /**
     * Records a step only if its order is above the current one. Steps of equal or lower order are
     * ignored, so the recorded step never goes backward.
     */
    fun advanceStep(d: ControlStep) {
        if (getCurrentStep().order < d.order) {
            currentStep = d
            analyticsTracker?.let { tracker ->
                val stepName = d.name
                // The inner synchronized block locks the same monitor again. Java monitors are
                // reentrant, so this does not block, and a closed tracker gets no update.
                synchronized(tracker) {
                    if (!tracker.isClosed) {
                        synchronized(tracker) {
                            tracker.lastStep = stepName
                        }
                    }
                }
            }
        }
    }

    /**
     * The target is clamped into [0, duration]. For example, at position 3000 with i = -10000 the
     * seek goes to 0, and at 55000 with i = 10000 and duration 60000 it goes to 60000. The pending
     * flag is set even when there is no player.
     */
    fun seekBy(i: Int) {
        // Only the first seek is issued. Offsets arriving while isSeekPending is set are summed
        // into pendingSeekMs, which OverlayPlayerListener issues once the seek is done.
        if (!isSeekPending) {
            isSeekPending = true
            val currentPos = player?.currentPosition
            if (currentPos != null) {
                val current = player
                if (current != null) {
                    val seekPos = currentPos + i
                    current.seekTo(Math.max(0L, Math.min(seekPos, player!!.getDuration())))
                }
            }
        } else {
            pendingSeekMs += i.toLong()
        }
    }

    /**
     * Skipped while the controller is hidden or the view is detached. showControls calls it right
     * after showing, so the icon is brought up to date then.
     */
    fun updatePlayPauseIcon() {
        if (!isControllerVisible() || !isAttachedToWindow) return

        // One of two drawables is chosen from isPlaybackActive, which also marks the video as
        // loaded.
        if (isPlaybackActive()) {
            playPauseButton.setImageDrawable(DrawableLoader.load(resources, 2131231509, null))
        } else {
            playPauseButton.setImageDrawable(DrawableLoader.load(resources, 2131231510, null))
        }
    }

    /**
     * A request to show a spinner that is already visible returns early. Every other request goes
     * through setViewVisibility, so the options can still block the spinner.
     */
    fun showLoading(show: Boolean) {
        if (suppressLoading) return
        val spinner: View = loadingSpinner
        if (spinner.visibility == 0 && show) return
        setViewVisibility(spinner, if (show) 0 else 8)
    }

    /**
     * Shows the speed label only when the player supports speed control and "speed" is not in the
     * hidden-menu list. In every other case it asks for the label to be gone.
     */
    fun updateSpeedLabel() {
        if (!isControllerVisible() || !isAttachedToWindow) return

        try {
            val p = player
            val speedView: TextView = speedButton
            if (p != null && p.isSpeedControlSupported()) {
                // Without options or a hidden-menu list, speed is not hidden.
                val hidden = playerOptions?.hiddenMenus
                if (hidden?.contains("speed") != true) {
                    val currentPlaybackSpeed = player!!.playbackSpeed
                    // speedIndex comes from the shared speed list, so the label below shows the
                    // configured entry chosen for the current speed, not the raw speed value.
                    speedIndex = SizeFormatter.nearestIndex(speedValues.toFloatArray(), currentPlaybackSpeed)
                    setViewVisibility(speedView, 0)
                    speedView.setText(speedLabels[speedIndex])
                    return
                }
            }
            setViewVisibility(speedView, 8)
        } catch (e2: Exception) {
            // Exceptions are reported through FailureReporter and not rethrown, so a bad speed
            // list cannot break the UI update.
            FailureReporter.getInstance(getContext()).report(e2, null, true)
        }
    }

    /**
     * Needs a non-null player. The dialog receives the selected index as a string, menu type 1 and
     * a copy of speedValues.
     */
    fun showSpeedMenu() {
        val currentSpeed = player!!.playbackSpeed
        speedIndex = SizeFormatter.nearestIndex(speedValues.toFloatArray(), currentSpeed)
        (menuListener as ActionHandler).createActionDialog(
            speedIndex.toString(),
            1,
            speedValues.toList()
        )
    }

    /**
     * Builds the options for one track type and opens the dialog. Type 2 gets label generation and
     * an ADAPTIVE entry, type 3 gets a NONE entry, and any other type gets only its tracks. With
     * no player, or no tracks of the type, no dialog opens.
     */
    fun showTrackMenu(trackType: Int, qualityLabels: QualityLabels?) {
        val trackIndex = trackType
        val labels = qualityLabels
        val player = player ?: return
        val tracks = player.getAvailableTracks()

        Log.i("CalvaRixControlView", "" + tracks.size + " tracks available")
        val filteredTracks = ArrayList<Track>()
        for (track in tracks) {
            if (track.type == trackIndex) {
                filteredTracks.add(track)
            }
        }

        // getSelectedTracks must not return null here, or this throws.
        val selectedTracks = player.getSelectedTracks()!!
        val currentTrack = selectedTracks.firstOrNull { it.type == trackIndex }
        val command = player.isVideoSwitchable
        // The index is -1 when nothing of this type is selected, when the selected track is not
        // found by equality, or when the type is 2 and the player reports isVideoSwitchable. A -1
        // later falls back to the appended NONE or ADAPTIVE entry.
        val currentTrackIndex = if (currentTrack != null) {
            if (!command || trackIndex != 2) {
                filteredTracks.indexOfFirst { it == currentTrack }
            } else -1
        } else -1

        // The bitrate of the first selected type-1 track. It is added to every type-2 bitrate in
        // the size and bitrate labels and passed to each type-2 option.
        var videoBitrate = 0
        for (track in selectedTracks) {
            if (track.type == 1) {
                videoBitrate = track.bitrate
                break
            }
        }

        // The player's duration at menu time. For live playback it is replaced with 0 before the
        // options are built.
        var duration = player.getDuration()
        if (trackIndex == 2 && labels != null) {
            val videoTracks = ArrayList<Track>()
            for (track in filteredTracks) {
                if (track.type == 2) {
                    videoTracks.add(track)
                }
            }
            // In ascending bitrate, so the sorted rounded kbps and per-hour sizes below label their
            // own tracks.
            videoTracks.sortBy { it.bitrate }

            // Each listed label type builds one label per sorted track and passes them with the
            // template to applyLabels, in the order the types are listed.
            labels.types?.forEach { fieldType ->
                when (fieldType) {
                    "PIXELS" -> {
                        val labelList = ArrayList<String>()
                        for (track in videoTracks) {
                            // Uses the shorter side, so both 1280x720 and 720x1280 become "720p".
                            labelList.add(Math.min(track.width, track.height).toString() + "p")
                        }
                        TrackLabelUtils.applyLabels(videoTracks, labelList, labels.template)
                    }
                    "DIMENSION" -> {
                        val labelList = ArrayList<String>()
                        for (track in videoTracks) {
                            labelList.add(track.width.toString() + "x" + track.height)
                        }
                        TrackLabelUtils.applyLabels(videoTracks, labelList, labels.template)
                    }
                    "ROUNDED_kbps" -> {
                        val bitrateList = ArrayList<Double>()
                        for (track in videoTracks) {
                            // Example: 800000 + 128000 = 928000, and 928000 / 1024 = 906.25, which
                            // rounds to 906. The rounded values are sorted by ListSorter before
                            // formatting.
                            val kbps = (track.bitrate + videoBitrate) / 1024.0
                            bitrateList.add(Math.rint(kbps))
                        }
                        val sorted = ListSorter.sortValues(bitrateList)
                        val kbpsList = ArrayList<String>()
                        for (value in sorted as ArrayList<Number>) {
                            kbpsList.add(FormatUtils.formatNumber(value.toDouble()) + " kbps")
                        }
                        TrackLabelUtils.applyLabels(videoTracks, kbpsList, labels.template)
                    }
                    "kbps" -> {
                        val labelList = ArrayList<String>()
                        for (track in videoTracks) {
                            // Same sum and rounding as above, printed as a whole number with no
                            // separate sort, for example "906 kbps".
                            val kbps = (track.bitrate + videoBitrate) / 1024.0
                            labelList.add(Math.rint(kbps).toInt().toString() + " kbps")
                        }
                        TrackLabelUtils.applyLabels(videoTracks, labelList, labels.template)
                    }
                    "MB" -> {
                        val bitrateList: ArrayList<String>?
                        if (duration == 0L) {
                            bitrateList = null
                        } else {
                            bitrateList = ArrayList()
                            for (track in videoTracks) {
                                // Duration is cut to whole seconds first. Example: a total of
                                // 1000000 over 600000 ms gives 600 s, and 1000000 × 600 / 8388608
                                // ≈ 71.5, which rounds to "72 MB".
                                val seconds = (duration / 1000).toDouble()
                                val megabytes = (track.bitrate + videoBitrate) * seconds / 8388608
                                bitrateList.add(Math.round(megabytes).toString() + " MB")
                            }
                        }
                        if (bitrateList != null) {
                            TrackLabelUtils.applyLabels(videoTracks, bitrateList, labels.template)
                        }
                    }
                    "GB_PER_HOUR" -> {
                        val hourlyBitrateList = ArrayList<Double>()
                        for (track in videoTracks) {
                            // Integer arithmetic. Example: 1000000 × 60 / 8192 = 7324, then × 60 /
                            // 1024 = 429, which becomes 429.0 after formatting to one decimal.
                            val megabytesPerHour = (track.bitrate + videoBitrate) * 60 / 8192 * 60 / 1024
                            val formatted = String.format(Locale.US, "%.1f", megabytesPerHour.toDouble())
                            hourlyBitrateList.add(formatted.toDouble())
                        }
                        val sorted = ListSorter.sortValues(hourlyBitrateList)
                        val hourlyLabelList = ArrayList<String>()
                        for (value in sorted as ArrayList<Number>) {
                            val doubleValue = value.toDouble()
                            val floatValue = doubleValue.toFloat()
                            // Values of 1024 or more are shown in GB. For example, a total bitrate
                            // of 3000000 gives 1287 MB/hr, which is shown as 1287 / 1024 ≈ 1.26
                            // GB/hr.
                            hourlyLabelList.add(
                                if (floatValue >= 1024.0f) {
                                    FormatUtils.formatNumber((floatValue / 1024).toDouble()) + " GB/hr"
                                } else {
                                    FormatUtils.formatNumber(doubleValue) + " MB/hr"
                                }
                            )
                        }
                        TrackLabelUtils.applyLabels(videoTracks, hourlyLabelList, labels.template)
                    }
                    "STANDARD_HQ" -> {
                        // The highest kbps gets HQ and the lowest gets LQ. With exactly three
                        // tracks the middle one is "SD"; otherwise middle tracks are numbered by
                        // position, so 300, 600, 900 and 1200 kbps give LQ, SD 1, SD 2, HQ. A
                        // single track is HQ.
                        val hqLabelList = ArrayList<String>()
                        for (track in videoTracks) {
                            val kbps = (track.bitrate + videoBitrate) / 1024.0
                            val kbpsList = ArrayList<Double>()
                            for (innerTrack in videoTracks) {
                                val innerKbps = (innerTrack.bitrate + videoBitrate) / 1024.0
                                kbpsList.add(innerKbps)
                            }
                            val sorted = kbpsList.sorted()
                            val label = when {
                                kbps == sorted.last() -> "HQ"
                                kbps == sorted.first() -> "LQ"
                                sorted.size == 3 -> "SD"
                                else -> {
                                    // indexOf returns the first equal value, so tracks with the
                                    // same kbps get the same number.
                                    val index = sorted.subList(1, sorted.size - 1).indexOf(kbps)
                                    "SD " + (index + 1)
                                }
                            }
                            hqLabelList.add(label)
                        }
                        TrackLabelUtils.applyLabels(videoTracks, hqLabelList, labels.template)
                    }
                    "STANDARD_HD" -> {
                        val hdLabelList = ArrayList<String>()
                        for (track in videoTracks) {
                            // Classified by the shorter side. For example, 720 and 1080 give "HD",
                            // 1200 gives "FHD", 1440 gives "2K", and 2160 gives "4K".
                            val minDimension = Math.min(track.width, track.height)
                            val label = when {
                                minDimension <= 700 -> "SD"
                                minDimension in 701..1080 -> "HD"
                                minDimension in 1081..1300 -> "FHD"
                                minDimension in 1301..1900 -> "2K"
                                else -> "4K"
                            }
                            hdLabelList.add(label)
                        }
                        TrackLabelUtils.applyLabels(videoTracks, hdLabelList, labels.template)
                    }
                }
            }
        }

        val menuItems = ArrayList<TrackOption>()
        if (player.isLive()) {
            // Live playback sends a duration of 0 to the track options. The ADAPTIVE entry below
            // still reads the player's duration directly.
            duration = 0L
        }
        for (track in filteredTracks) {
            menuItems.add(
                if (trackIndex == 2) TrackOption(track, videoBitrate, duration)
                else TrackOption(track, 0, duration)
            )
        }

        var indexToSelect = currentTrackIndex
        // The NONE entry is added only when at least one track of type 3 exists, and it becomes
        // the selection when nothing else matched.
        if (trackIndex == 3 && menuItems.size > 0) {
            menuItems.add(TrackOption(Track.NONE, 0, duration))
            if (indexToSelect < 0) {
                indexToSelect = menuItems.size - 1
            }
        } else if (trackIndex == 2 && menuItems.size > 1) {
            menuItems.add(TrackOption(Track.ADAPTIVE, 0, player.getDuration()))
            if (indexToSelect < 0) {
                indexToSelect = menuItems.size - 1
            }
        }

        if (menuItems.size == 0) {
            return
        }

        // Video menus use dialog type 3, and every other track type uses 6.
        val menuType = if (trackIndex == 2) 3 else 6
        (menuListener as ActionHandler).createActionDialog(indexToSelect.toString(), menuType, menuItems)
    }

    /**
     * The loop starts at the current window index, so its body runs exactly once. windowStartMs is
     * derived from a sum of 0, and totalDurationUs ends up as just the current window's duration.
     */
    fun updateTimeDisplay() {
        totalDurationUs = 0L
        val timeline = player!!.getTimeline()
        val windowIndex = player!!.getCurrentWindowIndex()

        var index = windowIndex
        var window: Timeline.Window? = null
        while (true) {
            if (index == windowIndex) {
                windowStartMs = TimeUtil.usToMs(totalDurationUs)
            }
            window = timeline.getWindow(index)
            totalDurationUs += window.durationUs
            if (index == windowIndex) break
            index++
        }

        val seekPos = windowStartMs
        // The displayed position is the player position plus the window start, in milliseconds.
        currentPositionMs = player!!.currentPosition + seekPos
        player!!.bufferedPosition
        durationMs = TimeUtil.usToMs(totalDurationUs)

        // Within 5000 ms of the live edge, the go-live button gets one icon and the offset text is
        // hidden. Example: a live edge of 120000 with position 110000 is 10000 ms behind, so the
        // other icon is shown along with "-" and the formatted 10000 ms.
        if (player!!.isLive()) {
            val behindLiveMs = window!!.liveEdgeMs - currentPositionMs
            val offset = Math.abs(behindLiveMs)
            val liveButton: TextView = goLiveButton

            if (offset < 5000L) {
                liveButton.setCompoundDrawablesWithIntrinsicBounds(
                    2131231523, 0, 0, 0
                )
                liveOffsetText.setVisibility(8)
            } else {
                liveButton.setCompoundDrawablesWithIntrinsicBounds(
                    2131231527, 0, 0, 0
                )
                liveOffsetText.setText(
                    String.format(
                        "-%s",
                        SizeFormatter.formatTime(Math.abs(behindLiveMs).toInt())
                    )
                )
                liveOffsetText.setVisibility(0)
            }
        }

        // Durations and positions are cast to Int milliseconds before formatting.
        val formattedDuration = SizeFormatter.formatTime(durationMs.toInt())
        durationText.setText(formattedDuration)

        val formattedPosition = SizeFormatter.formatTime(currentPositionMs.toInt())
        positionText.setText(formattedPosition)
    }

    /**
     * Always cancels any pending hide first, so repeated calls restart the timer. A new hide is
     * posted only when attached, when no pendingClipSettings is set and when the player has
     * playWhenReady, using the fixed 3000 ms default.
     */
    fun scheduleHide() {
        val runnable = hideRunnable
        removeCallbacks(runnable)
        val p = player
        val isPlaying = p != null && p.playWhenReady
        val timeout = defaultTimeoutMs

        if (timeout > 0 && isAttachedToWindow && pendingClipSettings == null && isPlaying) {
            postDelayed(runnable, timeout.toLong())
        }
    }

    /**
     * Does nothing when the controller is already hidden. Otherwise it sends 8 and cancels the
     * pending auto-hide.
     */
    fun hideControllerNow() {
        if (isControllerVisible()) {
            controllerVisibility.j(8)
            removeCallbacks(hideRunnable)
        }
    }

    /**
     * A null player counts as state 1. Active means the state is neither 1 nor 4 and playWhenReady
     * is true.
     */
    fun isPlaybackActive(): Boolean {
        val p = player
        val state = if (p != null) p.playbackState else 1
        val p2 = player
        val isPlaying = p2 != null && state != 1 && state != 4 && p2.playWhenReady

        isVideoLoaded = true

        return isPlaying
    }

    /**
     * Only an explicit showCast of false blocks this. Null options or a null flag still let the
     * container change, and saved-offline content always hides it.
     */
    fun setCastVisibility(visible: Boolean) {
        val playerOptions = playerOptions
        if (playerOptions != null && playerOptions.showCast == false) return

        val container = castContainer
        if (visible && !isSavedOffline) {
            container?.setVisibility(0)
        } else {
            container?.setVisibility(8)
        }
    }

    /**
     * The pinned case runs first and ignores every other condition. The rest runs only when
     * options are applied and the view is not in picture-in-picture.
     */
    fun showControls() {
        val pinned = controlsPinned
        val visibilityData = controllerVisibility
        val playButton: View = playPauseButton
        if (pinned) {
            playButton.setVisibility(0)
            visibilityData.j(0)
        }
        if (optionsHolder != null && !isPictureInPicture) {
            val startContainer: View = initialPlayContainer
            // While the initial play screen is visible and there is no player, or its state is 1
            // or 4, the method returns and that screen stays in place.
            if (startContainer.visibility == 0) {
                val current = player
                val state = if (current != null) current.playbackState else 1
                if (player == null || state == 1 || state == 4) {
                    return
                }
            }
            startContainer.setVisibility(8)
            // Cast is offered only when showCast is true and the device is not a TV. With
            // castRequiresRoutes it also needs a device count above 1.
            var castVisible = playerOptions?.showCast == true && !isTv
            if (castVisible) {
                val options = playerOptions
                if (options != null && options.castRequiresRoutes == true) {
                    // Only offer casting when more than one route is available
                    castVisible = SizeFormatter.castDeviceCount > 1
                }
            }
            val routeButton = mediaRouteButton
            if (routeButton != null) {
                setViewVisibility(routeButton, if (castVisible) 0 else 8)
            }
            // The full refresh runs only when the controller is hidden and no error is showing.
            // The nested showControls call re-enters this method and repeats this block only if
            // isControllerVisible is still false.
            if (!isControllerVisible() && errorContainer.visibility == 8) {
                visibilityData.j(0)
                updatePlayPauseIcon()
                updateSpeedLabel()
                showControls()
                val current = player
                if (current != null) {
                    showLoading(current.playbackState == 2)
                }
                if (!focusSeekbarPending) {
                    playButton.requestFocus()
                } else {
                    seekbar.requestFocus()
                    focusSeekbarPending = false
                }
            }
            // Reached whenever options are applied and the view is not in picture-in-picture, so
            // every such call restarts the hide timer.
            scheduleHide()
        }
    }

    /**
     * Needs clipSettings with non-null start and end, or the !! reads throw before the dialog is
     * built. The dialog is stored in searchDialog.
     */
    fun showCaptionSearchDialog() {
        advanceStep(ControlStep.CLICK)
        val context = getContext()
        val builder = AlertDialog.Builder(context)
        val inflater = LayoutInflater.from(getContext())
        val view: View = inflater.inflate(2131558592, this, false)
        val searchView: SearchView = view.findViewById(2131362056)
        val hintContext = getContext()
        val hint = hintContext.getString(2131952072)
        searchView.queryHint = Localizer.getInstance(hintContext).getString("TYPE_HERE", hint)
        val recyclerView: RecyclerView = view.findViewById(2131362430)
        val emptyText: AppCompatTextView = view.findViewById(2131362589)
        val titleView: AppCompatTextView = view.findViewById(2131362445)
        val titleContext = getContext()
        val titleFallback = titleContext.getString(2131952031)
        titleView.setText(Localizer.getInstance(titleContext).getString("CAPTION_SEARCH_DIALOG_TITLE", titleFallback))
        builder.setView(view)
        searchDialog = builder.create()
        val adapterContext = getContext()
        val clip = clipSettings
        val clipped = clip != null && clip.isClipped
        // The clip bounds go to the adapter even when the clip is not clipped. The adapter also
        // receives OverlayTask with code 4.
        val startMs: Long = clip?.clipStartMs!!
        val endMs: Long = clipSettings?.clipEndMs!!
        val task = OverlayTask(this, 4)
        val adapter = CaptionSearchAdapter(adapterContext, clipped, startMs, endMs, task)
        recyclerView.adapter = adapter
        // The player hands over every cue of the selected caption file: each holds the empty query.
        player?.exportCaptions("", adapter)
        // A layout direction of 1 (right-to-left) reverses the vertical list.
        val reverseLayout = layoutDirection == 1
        recyclerView.layoutManager = LinearLayoutManager(context, 1, reverseLayout)
        // QueryListener receives the adapter and the empty-text view for each query. The show
        // listener receives the search view.
        searchView.setOnQueryTextListener(QueryListener(this, adapter, emptyText, 3))
        searchDialog?.setOnShowListener(LayoutDirectionShowListener(this, searchView, 0))
        searchDialog?.show()
    }

    /**
     * Minimal mode keeps only vodControls in view and leaves the other groups invisible, so the
     * layout keeps its size. Leaving minimal mode needs a non-null player because of the live
     * check.
     */
    fun setMinimalMode(minimal: Boolean) {
        if (controlsPinned) return
        val liveButton: View = goLiveButton
        if (minimal) {
            controllerVisibility.j(0)
            controlsRoot.setVisibility(0)
            middleControls.setVisibility(4)
            topControls.setVisibility(4)
            bottomControls.setVisibility(4)
            sideControls.setVisibility(4)
            vodControls.setVisibility(0)
            liveButton.setVisibility(4)
            scheduleHide()
        } else {
            val current = player
            if (current != null && current.playWhenReady) {
                // When playing, the hide task runs at once before the groups return, so the full
                // controls come back without forcing the controller visible.
                hideRunnable.run()
                topControls.setVisibility(0)
                middleControls.setVisibility(0)
                bottomControls.setVisibility(0)
                sideControls.setVisibility(0)
                if (player!!.isLive()) {
                    liveControls.setVisibility(0)
                    liveButton.setVisibility(0)
                    vodControls.setVisibility(8)
                } else {
                    liveControls.setVisibility(8)
                    vodControls.setVisibility(0)
                }
            } else {
                topControls.setVisibility(0)
                middleControls.setVisibility(0)
                bottomControls.setVisibility(0)
                sideControls.setVisibility(0)
                if (player!!.isLive()) {
                    liveControls.setVisibility(0)
                    liveButton.setVisibility(0)
                    vodControls.setVisibility(8)
                } else {
                    liveControls.setVisibility(8)
                    vodControls.setVisibility(0)
                }
                showControls()
            }
        }
    }

    /**
     * Needs a non-null player, clipSettings with start, end and type, hideTimeoutMs and
     * playbackSpeeds, all read with !!. Visibility is set directly here, not through
     * setViewVisibility. Rewind, forward, play/pause and orientation become invisible so they keep
     * their space.
     */
    private fun setPlayerOption(holder: MediaConfig?) {
        if (holder == null) return

        optionsHolder = holder
        val config = holder.config
        val options = config?.options
        playerOptions = options

        val speedView: View = speedButton
        if (options != null && options.showSpeed == true) {
            if (playerOptions?.hiddenMenus?.contains("speed") == true) {
                speedView.setVisibility(8)
            } else {
                speedView.setVisibility(0)
            }
        } else {
            speedView.setVisibility(8)
        }

        if (playerOptions?.showSeekbar == true) {
            seekbar.setVisibility(0)
        } else {
            seekbar.setVisibility(8)
        }

        if (playerOptions?.showForward == true) {
            forwardButton.setVisibility(0)
        } else {
            forwardButton.setVisibility(4)
        }

        if (playerOptions?.showRewind == true) {
            rewindButton.setVisibility(0)
        } else {
            rewindButton.setVisibility(4)
        }

        if (playerOptions?.showSettings == true) {
            settingsButton.setVisibility(0)
        } else {
            settingsButton.setVisibility(8)
        }

        if (playerOptions?.showPlayPause == true) {
            playPauseButton.setVisibility(0)
        } else {
            playPauseButton.setVisibility(4)
        }

        if (playerOptions?.showQuality == true) {
            if (playerOptions?.hiddenMenus?.contains("quality") == true) {
                qualityButton.setVisibility(8)
            } else {
                qualityButton.setVisibility(0)
            }
        } else {
            qualityButton.setVisibility(8)
        }

        val tv = isTv
        val exitButton: View = exitFullscreenButton
        val enterButton: View = enterFullscreenButton
        if (playerOptions?.showFullscreen == true && !tv) {
            // The enter and exit buttons follow the current fullscreen flag. On TV, or when
            // fullscreen is disabled, both are gone.
            if (isFullscreen) {
                enterButton.setVisibility(8)
                exitButton.setVisibility(0)
            } else {
                enterButton.setVisibility(0)
                exitButton.setVisibility(8)
            }
        } else {
            enterButton.setVisibility(8)
            exitButton.setVisibility(8)
        }

        // When orientation is not locked, only the icon changes, and the button keeps its current
        // visibility.
        if (playerOptions?.showOrientation == true && !tv) {
            if (orientationLocked) {
                orientationButton.setVisibility(0)
                orientationButton.setImageDrawable(DrawableLoader.load(resources, 2131231484, null))
            } else {
                orientationButton.setImageDrawable(DrawableLoader.load(resources, 2131231485, null))
            }
        } else {
            orientationButton.setVisibility(4)
        }

        val offline: View = offlineButton
        if (playerOptions?.showSaveOffline == true) {
            if (playerOptions?.hiddenMenus?.contains("saveOffline") == true) {
                offline.setVisibility(8)
            } else if (!tv) {
                offline.setVisibility(0)
            } else {
                offline.setVisibility(8)
            }
        } else {
            offline.setVisibility(8)
        }

        // Live content shows the live group and hides position, duration, separator and chapter
        // title. VOD shows the time only when showTime is true.
        val live = player!!.isLive()
        if (live) {
            liveControls.setVisibility(0)
            goLiveButton.setVisibility(0)
            liveOffsetText.setVisibility(8)
            positionText.setVisibility(8)
            durationText.setVisibility(8)
            timeSeparator.setVisibility(8)
            chapterTitleContainer.setVisibility(8)
        } else if (playerOptions?.showTime == true) {
            liveControls.setVisibility(8)
            positionText.setVisibility(0)
            durationText.setVisibility(0)
            timeSeparator.setVisibility(0)
        } else {
            liveControls.setVisibility(8)
            positionText.setVisibility(8)
            durationText.setVisibility(8)
            timeSeparator.setVisibility(8)
        }

        val timeout: Int = playerOptions?.hideTimeoutMs!!
        hideDelayMs = timeout
        currentTimeoutMs = timeout

        val speeds = playerOptions?.playbackSpeeds

        // Chapter markers are set once here for VOD, then set again further down after clipping,
        // for both VOD and live.
        if (!player!!.isLive()) {
            val chapters = holder.chapters
            val markers = if (playerOptions?.showChapters == true && chapters != null && !chapters.isEmpty()) {
                holder.chapters
            } else null
            seekbar.setChapters(markers, player!!.getDuration())
        }

        // A clipped video only keeps the chapters inside the clip, shifted to the clip start
        val clip = clipSettings
        if (clip != null && clip.isClipped) {
            // Example: a clip from 60000 to 180000 with chapters Intro at 0, Main at 90 and End at
            // 200 s gives Intro at "0" and Main at "30". End lies after the clip. holder.chapters
            // is replaced with this list.
            val totalMs: Long = holder.durationMs!!
            if (clip.clipStartMs!! < totalMs) {
                val startMs: Long = clipSettings?.clipStartMs!!
                val endMs: Long = clipSettings?.clipEndMs!!
                val chapters = holder.chapters
                val clippedChapters = ArrayList<Chapter>()
                if (chapters != null && !chapters.isEmpty()) {
                    var addedPrevious = false
                    for (index in 0 until chapters.size) {
                        // startTime holds whole seconds as text, and toLong throws on anything
                        // else.
                        val chapterMs = chapters[index].startTime.toLong() * 1000
                        if (startMs <= chapterMs && chapterMs <= endMs) {
                            // Only the first in-range chapter may bring in its predecessor, and
                            // only when the clip does not start at 0. This way the clip's opening
                            // has a title.
                            if (!addedPrevious && index > 0 && startMs > 0L) {
                                clippedChapters.add(Chapter(chapters[index - 1].title, "0"))
                                addedPrevious = true
                            }
                            val offset = (chapterMs - startMs).toInt()
                            clippedChapters.add(Chapter(chapters[index].title, (offset / 1000).toString()))
                        }
                    }
                }
                holder.chapters = clippedChapters
            }
        }

        val chapters = holder.chapters
        val markers = if (playerOptions?.showChapters == true && chapters != null && !chapters.isEmpty()) {
            holder.chapters
        } else null
        seekbar.setChapters(markers, player!!.getDuration())

        val duration = player!!.getDuration()
        val clipStartMs: Long = clipSettings?.clipStartMs!!
        val clipEndMs: Long = clipSettings?.clipEndMs!!
        val currentClip = clipSettings
        val clipped = currentClip != null && currentClip.isClipped
        val clipType: Int = currentClip?.clipType!!
        // The seekbar receives duration in seconds and the clip bounds, flag and type, and uses
        // them with the chapter markers set above.
        seekbar.durationSec = duration / 1000L
        seekbar.clipStartMs = clipStartMs
        seekbar.clipEndMs = clipEndMs
        seekbar.isClipped = clipped
        seekbar.clipType = clipType

        // A non-empty list replaces the companion speed lists, which every overlay shares. An
        // empty list keeps the current ones. Example: 1.25 becomes "1.25x" and 2.0 becomes "2x".
        if (!speeds!!.isEmpty()) {
            speedValues = ArrayList()
            speedLabels = ArrayList()
            for (speed in speeds as ArrayList<Double>) {
                speedValues.add(speed.toFloat())
                if ((speed * 10).toInt().mod(10) != 0) {
                    speedLabels.add(String.format("%sx", speed.toFloat()))
                } else {
                    speedLabels.add(String.format("%sx", speed.toInt()))
                }
            }
        }

        val previewUrl = holder.scrubPreviewUrl
        val previewEnabled = if (previewUrl != null && previewUrl.length != 0) {
            playerOptions?.showScrubPreview == true
        } else false
        hasScrubPreview = previewEnabled

        if (previewEnabled && previewUrl != null) {
            val positionMs = player!!.getDuration()
            val context = getContext()
            val cacheDir = getContext().cacheDir
            // The cache factory is built once and kept in PreviewCacheHolder, so later previews
            // reuse the same unevicted "vdo_scrub_preview" cache.
            var cacheFactory = PreviewCacheHolder.cacheFactory
            if (cacheFactory == null) {
                val file = File(cacheDir, "vdo_scrub_preview")
                val cache = SimpleCache(file, NoOpCacheEvictor(), StandaloneDatabaseProvider(context))
                val sinkFactory = CacheDataSink.Factory()
                sinkFactory.cache = cache
                val upstreamFactory = DefaultDataSource.Factory(context, DefaultHttpDataSource.Factory())
                val fileFactory = FileDataSource.Factory()
                cacheFactory = CacheDataSource.Factory()
                cacheFactory.cache = cache
                cacheFactory.sinkFactory = sinkFactory
                cacheFactory.readOnly = false
                cacheFactory.readSourceFactory = fileFactory
                cacheFactory.upstreamFactory = upstreamFactory
                cacheFactory.flags = 2
                PreviewCacheHolder.cacheFactory = cacheFactory
            }
            val mediaItem = MediaItem.fromUri(previewUrl)
            // These checks use the same values passed to DefaultLoadControl: 0 ms before playback,
            // a 1000 ms minimum buffer, and an unbounded maximum.
            DefaultLoadControl.checkAtLeast("bufferForPlaybackMs", 0, 0, "0")
            DefaultLoadControl.checkAtLeast("bufferForPlaybackAfterRebufferMs", 0, 0, "0")
            DefaultLoadControl.checkAtLeast("minBufferMs", 1000, 0, "bufferForPlaybackMs")
            DefaultLoadControl.checkAtLeast("minBufferMs", 1000, 0, "bufferForPlaybackAfterRebufferMs")
            DefaultLoadControl.checkAtLeast("maxBufferMs", Integer.MAX_VALUE, 1000, "minBufferMs")
            val allocator = DefaultAllocator()
            val loadControl = DefaultLoadControl(allocator, 1000, Integer.MAX_VALUE, 0, 0, -1, false, 0)
            val mediaSource = ProgressiveMediaSource.Factory(cacheFactory).createMediaSource(mediaItem)
            val playerBuilder = ExoPlayer.Builder(getContext())
            playerBuilder.setLoadControl(loadControl)
            // The preview player of options applied before is released as this one replaces it.
            previewPlayer?.release()
            val preview = playerBuilder.build()
            previewView?.player = preview
            preview.verifyApplicationThread()
            val sources = Collections.singletonList(mediaSource)
            preview.verifyApplicationThread()
            preview.verifyApplicationThread()
            // The preview is given its single source, kept paused and placed at the main player's
            // duration value, and it reports to previewListener.
            preview.setMediaSourcesInternal(sources, -1, -9223372036854775807L, true)
            preview.setPlayWhenReady(false)
            preview.seekTo(0, positionMs, false)
            preview.addListener(previewListener)
            preview.prepare()
            previewPlayer = preview
        }

        // Any non-empty hidden-menu list shows the overflow button.
        val menuOptions = playerOptions
        if (menuOptions != null) {
            val hidden = menuOptions.hiddenMenus
            if (hidden != null && !hidden.isEmpty()) {
                overflowButton.setVisibility(0)
            }
        }
        val searchOptions = playerOptions
        if (searchOptions != null) {
            val hidden = searchOptions.hiddenMenus
            if (hidden != null && hidden.contains("captionSearch")) {
                captionSearchEnabled = true
            }
        }
    }

    /**
     * From API 28 on, the cutout safe insets become the padding. Without a cutout, or on older
     * APIs, all four values are 0. Exceptions are caught, and the insets from super are still
     * returned.
     */
    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets {
        val appliedInsets = super.onApplyWindowInsets(insets)
        val paddingArray = IntArray(4)

        try {
            if (Build.VERSION.SDK_INT >= 28) {
                val displayCutout = appliedInsets.displayCutout
                if (displayCutout != null) {
                    paddingArray[0] = displayCutout.safeInsetLeft
                    paddingArray[1] = displayCutout.safeInsetTop
                    paddingArray[2] = displayCutout.safeInsetRight
                    paddingArray[3] = displayCutout.safeInsetBottom
                }
            }
            paddingLiveData.j(paddingArray)
            applyPadding(paddingArray)
        } catch (e2: NoSuchMethodError) {
            Log.getStackTraceString(e2)
        } catch (e3: Exception) {
            Log.getStackTraceString(e3)
        }

        return appliedInsets
    }

    /**
     * Each attach starts a new background thread and builds new listeners. One
     * ControlsEventListener handles every click, the seekbar and global focus changes.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val thread = HandlerThread("CalvaRixControlView")
        handlerThread = thread
        thread.start()
        val looper = handlerThread!!.looper
        backgroundHandler = Handler(looper)

        val playerCallbacks = ControlsEventListener(this)
        controlsEventListener = playerCallbacks
        playerEventListener = OverlayPlayerListener(this)

        playPauseButton.setOnClickListener(playerCallbacks)
        rewindButton.setOnClickListener(playerCallbacks)
        forwardButton.setOnClickListener(playerCallbacks)
        seekbar.setSeekBarChangeListener(playerCallbacks)
        speedButton.setOnClickListener(playerCallbacks)
        captionsButton.setOnClickListener(playerCallbacks)
        qualityButton.setOnClickListener(playerCallbacks)
        enterFullscreenButton.setOnClickListener(playerCallbacks)
        exitFullscreenButton.setOnClickListener(playerCallbacks)
        settingsButton.setOnClickListener(playerCallbacks)
        overflowButton.setOnClickListener(playerCallbacks)
        chapterButton.setOnClickListener(playerCallbacks)
        errorRetryButton.setOnClickListener(playerCallbacks)
        errorText.setOnClickListener(playerCallbacks)
        orientationButton.setOnClickListener(playerCallbacks)
        backButton.setOnClickListener(playerCallbacks)
        chapterTitleContainer.setOnClickListener(playerCallbacks)
        goLiveButton.setOnClickListener(playerCallbacks)
        setOnClickListener(playerCallbacks)

        val vto = viewTreeObserver
        vto.addOnGlobalFocusChangeListener(playerCallbacks)

        fullscreenLiveData.observeForever(fullscreenObserver)
        controllerVisibility.observeForever(visibilityObserver)
        // The player may already be set, so the new listener is added here. setPlayer adds it to
        // any player set later.
        player?.addListener(playerEventListener)

        // Any previous hide handler is cancelled before the new one is posted, so only one is ever
        // pending.
        val prevHideHandler = hideHandler
        if (prevHideHandler != null) {
            prevHideHandler.callback = null
            (prevHideHandler.handler as Handler).removeCallbacks(prevHideHandler)
        }

        val newHideHandler = HideHandler(getContext())
        hideHandler = newHideHandler
        newHideHandler.callback = this
        val h = newHideHandler.handler as Handler
        h.postDelayed(newHideHandler, 3000L)

        updateFullscreenButtons()
    }

    /**
     * Reverses onAttachedToWindow: it clears listeners and observers, cancels the hide handler and
     * hideRunnable, and quits the background thread. The next attach builds fresh ones.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        playPauseButton.setOnClickListener(null)
        rewindButton.setOnClickListener(null)
        forwardButton.setOnClickListener(null)
        seekbar.setSeekBarChangeListener(null)
        speedButton.setOnClickListener(null)
        captionsButton.setOnClickListener(null)
        qualityButton.setOnClickListener(null)
        enterFullscreenButton.setOnClickListener(null)
        exitFullscreenButton.setOnClickListener(null)
        settingsButton.setOnClickListener(null)
        overflowButton.setOnClickListener(null)
        chapterButton.setOnClickListener(null)
        errorRetryButton.setOnClickListener(null)
        errorText.setOnClickListener(null)
        orientationButton.setOnClickListener(null)
        backButton.setOnClickListener(null)
        chapterTitleContainer.setOnClickListener(null)
        setOnClickListener(null)

        val vto = viewTreeObserver
        vto.removeOnGlobalFocusChangeListener(controlsEventListener)

        fullscreenLiveData.removeObserver(fullscreenObserver)
        controllerVisibility.removeObserver(visibilityObserver)
        player?.removeListener(playerEventListener)

        val prevHideHandler = hideHandler
        if (prevHideHandler != null) {
            prevHideHandler.callback = null
            (prevHideHandler.handler as Handler).removeCallbacks(prevHideHandler)
        }

        hideHandler = null
        removeCallbacks(hideRunnable)

        handlerThread?.quit()
        handlerThread = null
        backgroundHandler?.removeCallbacksAndMessages(null)
        backgroundHandler = null
        controlsEventListener = null
        playerEventListener = null
    }

    /**
     * Key codes are handled only while the controller is hidden. Every key is still passed to
     * super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (!isControllerVisible()) {
            // These codes click play/pause and show the controls.
            if (arrayOf(23, 66, 62).contains(keyCode)) {
                playPauseButton.performClick()
                showControls()
            }

            // These codes show the controls with focus on the seekbar.
            if (arrayOf(21, 22, 19, 20).contains(keyCode)) {
                focusSeekbarPending = true
                showControls()
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Acts only when the primary colour is not fully opaque and the host package's
     * BuildConfig.DEBUG reads true. Any reflection failure counts as false. It shows a toast and
     * cancels the hide handler so that it does not fire again.
     */
    override fun showDebugToast() {
        if (Color.alpha(ByteCodec.getPrimaryColor(getContext())) != 255) {
            var hasDebugBuild = false
            try {
                val packageName = Class.forName("android.app.ActivityThread")
                    .getMethod("currentPackageName")
                    .invoke(null) as String
                val field = Class.forName("$packageName.BuildConfig").getField("DEBUG")
                field.isAccessible = true
                hasDebugBuild = field.getBoolean(null)
            } catch (e2: Throwable) {
            }

            if (hasDebugBuild) {
                val prevContext = getContext()
                val fallback = prevContext.getString(2131952057)
                val msg = Localizer.getInstance(prevContext).getString("VDO_PRIMARY_COLOR_MSG_SHORT", fallback)
                Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show()

                val localHideHandler = hideHandler
                if (localHideHandler != null) {
                    localHideHandler.callback = null
                    (localHideHandler.handler as Handler).removeCallbacks(localHideHandler)
                }
                hideHandler = null
            }
        }
    }

    companion object {
        /**
         * Shared by all overlays and replaced by setPlayerOption. It must stay the same length as
         * speedLabels, because one index addresses both lists.
         */
        @JvmField
        var speedValues: ArrayList<Float> = arrayListOf(
            0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f
        )

        @JvmField
        var speedLabels: ArrayList<String> = arrayListOf(
            "0.5x",
            "0.75x",
            "1x",
            "1.25x",
            "1.5x",
            "1.75x",
            "2x"
        )

        @JvmField
        val retryErrorCodes: List<Int> = listOf(2013, 2018)

        /** Returns the title of the chapter playing at [positionMs], or null. */
        @JvmStatic
        fun getCaptionAt(overlay: VdoControlOverlay, positionMs: Long): String? {
            // Scans from the last chapter, so the result is the last one starting at or before the
            // position. With chapters at 0, 60 and 120 s and a position of 90000 ms, this returns
            // the second chapter. A position before the first start returns null.
            val chapters = overlay.optionsHolder?.chapters
            if (chapters != null && !chapters.isEmpty()) {
                for (chapter in overlay.optionsHolder?.chapters!!.reversed()) {
                    if (positionMs >= chapter.startTime.toLong() * 1000) {
                        return chapter.title
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun showControlsLayout(overlay: VdoControlOverlay) {
            // Hides the preview views and restores every control group. The chapter title is
            // invisible for live content and shown only when chapters are enabled and present;
            // otherwise it is left as it was.
            overlay.previewView?.setVisibility(8)
            overlay.previewContainer.setVisibility(8)
            overlay.previewTimeText.setVisibility(8)
            overlay.topControls.setVisibility(0)
            overlay.middleControls.setVisibility(0)
            overlay.bottomControls.setVisibility(0)
            overlay.sideControls.setVisibility(0)
            overlay.vodControls.setVisibility(0)
            overlay.previewChapterText.setVisibility(8)
            val chapterContainer: View = overlay.chapterTitleContainer
            if (overlay.player!!.isLive()) {
                chapterContainer.setVisibility(4)
            } else if (overlay.playerOptions?.showChapters == true) {
                val chapters = overlay.optionsHolder?.chapters
                if (chapters != null && !chapters.isEmpty()) {
                    chapterContainer.setVisibility(0)
                }
            }
        }

        @JvmStatic
        fun applyPlayerOption(overlay: VdoControlOverlay, holder: MediaConfig?) {
            // Gives outside callers access to the private setPlayerOption.
            overlay.setPlayerOption(holder)
        }

        @JvmStatic
        fun showError(overlay: VdoControlOverlay, error: PlayerError?) {
            val errorContainer: View = overlay.errorContainer
            if (error != null) {
                overlay.showLoading(false)
                val localizer = Localizer.getInstance(overlay.getContext())
                val errorMessages = localizer.errorMessages as HashMap<Int, LocalizedError>
                val code = error.errorCode
                val hasLocalized = errorMessages.keys.contains(code)
                val localized = errorMessages[code]
                val direction = localizer.textDirection
                // Right-to-left layout is used only when the code has a localized entry and the
                // localizer's direction is 1.
                val rightToLeft = hasLocalized && direction == 1
                var suffix: String? = null
                val message: String
                // Codes with no localized entry, other than 5135, get a fixed English message.
                // Retryable codes in the fallback branch end with a tap-to-retry hint; other codes,
                // and 5135 with no localized entry, end with the player's own message.
                if (!hasLocalized && code != 5135) {
                    // Every fixed message starts with "Error: <code>. ", for example "Error: 4101.
                    // Invalid video parameters...".
                    val prefix = "Error: $code. "
                    message = when (code) {
                        1201, 1202 -> prefix +
                            "Please make sure USB debugging is disabled. In \"Settings > System > Advanced > Developer options > Turn off USB debugging\""
                        1220, 1250, 1253, 2021, 2022, 6155, 6156, 6157, 6161, 6166, 6172, 6177, 6178,
                        6181, 6186, 6190, 6196 -> prefix +
                            "Phone is not compatible for secure playback. Kindly update your OS, restart the phone and app. If still not corrected, factory reset can be tried if possible."
                        2013, 2018 -> prefix + "Please go back and retry the playback Or refresh the app."
                        2049, 2100, 2102 -> prefix + "Please go back and retry the playback Or refresh the app."
                        4101 -> prefix + "Invalid video parameters. For assistance, please contact the app developer."
                        4102 -> prefix +
                            "Offline downloaded video not found. Please make sure the video was downloaded successfully and not deleted."
                        5110, 5114, 5124, 5130 -> prefix + "Please check your internet connection and tap to retry"
                        5113, 5123, 5152 -> prefix +
                            "Temporary service error. This should automatically resolve quickly. Please try playback again."
                        5154 -> prefix +
                            "Please reset your network settings and try again. Unable to establish connection."
                        5155 -> prefix + "License url failure."
                        5160, 5161 -> prefix +
                            "Downloaded media files have been accidentally deleted by some other app in your mobile. Please download the video again and do not use cleaner apps."
                        5162 -> prefix +
                            "Unable to access media file at resource. Please verify resource is correct and try again."
                        6101, 6120, 6122 -> prefix +
                            "Please try restarting your phone and the mobile app. Then retry the video playback. Error decoding video file."
                        6102 -> prefix +
                            "Offline video download is not yet complete or it has failed. Please retry and make sure it is successfully downloaded."
                        6187 -> prefix + "Downloaded video has expired. Kindly download the video again and check."
                        6197, 6198 -> prefix +
                            "DRM error. Please try the video playback after restarting the phone and app."
                        else -> {
                            // Codes without a fixed message get a localized "An error occurred:
                            // <code>" followed by a suffix.
                            val builder = StringBuilder()
                            val instance = Localizer.getInstanceOrNull()
                            val withCode = builder
                                .append(instance?.getString("ERROR_OCCURRED", " An error occurred"))
                                .append(": ")
                                .append(code)
                            if (ErrorCodes.retryable.contains(code)) {
                                val retryLocalizer = Localizer.getInstanceOrNull()
                                if (retryLocalizer != null) {
                                    suffix = retryLocalizer.getString("TAP_TO_RETRY", " Tap to retry")
                                }
                            } else {
                                suffix = " " + error.errorMsg
                            }
                            withCode.append(suffix).toString()
                        }
                    }
                } else {
                    if (localized != null) {
                        suffix = localized.message
                    } else {
                        suffix = error.errorMsg
                    }
                    // The right-to-left form puts the message on a new line after U+202B, the
                    // Unicode right-to-left embedding mark. The left-to-right form keeps it on one
                    // line.
                    message = if (rightToLeft) {
                        localizer.getString("ERROR", "Error") + ". " + code + "\n \u202b " + suffix
                    } else {
                        localizer.getString("ERROR", "Error:") + " " + code + ". " + suffix
                    }
                }
                overlay.errorText.setText(message)
                errorContainer.setVisibility(0)
                overlay.isRetryableError = ErrorCodes.retryable.contains(code)
                overlay.hideControllerNow()
            } else {
                errorContainer.setVisibility(8)
                overlay.isRetryableError = false
                overlay.showControls()
            }
        }
    }
}
