/*
 * Hosts a player fragment with its control view and a cast connect view, and moves playback
 * between a local player and a cast player and between inline and fullscreen layouts. The fragment
 * callbacks run in a fixed order. onInflate and onCreate settle controlsEnabled, onCreateView
 * starts connectivity observation, and onViewCreated binds views and the CastContext. onStart and
 * onResume then attach listeners and build the cast player, and onPause or onStop release both
 * players, depending on the API level. switchPlayer carries the resume position and play state to
 * the new player by rebuilding initParams. Fullscreen works by moving portraitContainer into a
 * full-window overlay attached to the activity's content view, while updateSystemUiVisibility
 * keeps the system bars and action bar in step using state saved in onCreate. Most work is gated
 * on controlsEnabled, and many members dereference views with !!, so they assume onViewCreated has
 * already run.
 */
package app.player.ui

import app.analytics.AnalyticsTracker
import app.bridge.CallbackDispatcher
import app.bridge.CastButtonHolder
import app.bridge.ControlsHideTask
import app.bridge.NetworkCallbackTask
import app.common.BoundAction
import app.common.IndexedAction
import app.events.ControlsEventListener
import app.media.PlatformInfo
import app.network.ConnectivityLiveData
import app.network.NetworkMonitor
import cast.player.CastCalvaRix
import app.player.ui2.PlayerStateObserver
import app.adapter.PlaybackWindow
import app.player.media.PlaybackListener
import app.player.media.PlayerCallback
import app.adapter.CalvaRix
import app.player.media.PlayerSettings
import app.player.state.StateChangeListener
import app.player.state.StateRegistry
import app.res.Styleables
import app.youtube.bridge.DatabaseHolder
import app.playerconfig.ByteCodec

import android.app.Activity
import android.app.Dialog
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.TypedArray
import android.net.ConnectivityManager
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.GoogleApiAvailability
import com.ralronia.aegis.cast.internal.CastConnectView
import com.ralronia.aegis.player.CalvaRixSupportFragment
import com.ralronia.aegis.ui.view.CalvaRixControlView

import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.HashMap
import java.util.Objects

open class CalvaRixFragment2 : Fragment() {

    /**
     * Full-window overlay built lazily by createOverlayLayout; moveToFullscreenLayer attaches it
     * to the activity's content view and holds portraitContainer while fullscreen.
     */
    @JvmField var fullscreenLayout: LinearLayout? = null
    @JvmField var fullscreenListener: FullscreenListener? = null
    /**
     * Requested orientation captured in onViewCreated before any fullscreen request, and restored
     * by setFullscreen(false).
     */
    @JvmField var originalOrientation: Int = 0
    /**
     * Layout params of the player fragment's view as first inflated; used as the fallback when the
     * orientation is neither 1 nor 2 or when a landscape-started view returns to a non-portrait
     * state.
     */
    @JvmField var originalLayoutParams: ViewGroup.LayoutParams? = null
    @JvmField var analyticsListener: AnalyticsTracker? = null
    @JvmField var playerFragment: CalvaRixSupportFragment? = null
    @JvmField var playerControlView: CalvaRixControlView? = null
    @JvmField var loadingLayout: RelativeLayout? = null

    @JvmField var errorText: TextView? = null

    @JvmField var messageText: TextView? = null
    /**
     * Last known configuration orientation; onConfigurationChanged logs 1 as PORTRAIT and 2 as
     * LANDSCAPE.
     */
    @JvmField var orientation = 0
    /**
     * Set when entering picture-in-picture moves the player into the overlay layer.
     */
    @JvmField var pendingFullscreen = false

    /**
     * otp, playbackInfo and customPlayerId are written to the saved state only when otp and
     * playbackInfo are both non-null, and read back in onViewCreated.
     */
    @Volatile @JvmField var otp: String? = null

    @Volatile @JvmField var playbackInfo: String? = null

    @Volatile @JvmField var customPlayerId: String? = null

    /**
     * Chooses between showCastMode and showLocalMode in onActivityCreated; each of those methods
     * sets it again.
     */
    @Volatile @JvmField var castControlsShown = true
    @JvmField var playerSettings: PlayerSettings? = null
    /**
     * Parameters for the current media; switchPlayer replaces it with a copy carrying the new
     * resume position and autoplay, and it is saved under "vdoInitParams".
     */
    @JvmField var initParams: PlaybackWindow? = null

    @JvmField var localPlayer: CalvaRix? = null

    @JvmField var castPlayer: CastCalvaRix? = null
    /**
     * The active player; switchPlayer compares it by identity, so passing the same instance again
     * does nothing.
     */
    @JvmField var currentPlayer: CalvaRix? = null
    /**
     * Set only when cast is available in onViewCreated; every cast step checks both the reference
     * and its referent before use.
     */
    @JvmField var castContextRef: WeakReference<CastContext?>? = null
    /**
     * Play state of the outgoing player, captured in switchPlayer and reused as the new autoplay
     * value.
     */
    @JvmField var wasPlaying = false
    @JvmField var castConnectView: CastConnectView? = null
    @JvmField var sessionManager: ControlsEventListener? = null

    @JvmField var portraitContainer: RelativeLayout? = null
    @JvmField var contentContainer: RelativeLayout? = null
    /**
     * True between setFullscreen(true) and setFullscreen(false); drives system bar handling and
     * the height chosen in onConfigurationChanged.
     */
    @JvmField var fullscreen = false
    /**
     * Name of the last fullscreen event tracked; setFullscreen returns early when the same event
     * is requested twice in a row.
     */
    @JvmField var lastFullscreenEvent = ""
    /**
     * Read from the first styleable attribute in onInflate, with true as the default.
     */
    @JvmField var inflatedOption = true
    /**
     * Set from the second styleable attribute or the "showControls" argument; when false, most
     * lifecycle work below is skipped.
     */
    @JvmField var controlsEnabled = true
    /**
     * True when the view was created in landscape or when a tall local video was seen in
     * landscape; it changes how onConfigurationChanged sizes the player on leaving landscape.
     */
    @JvmField var landscapeOnConfig = false
    @JvmField var networkMonitor: NetworkMonitor? = null
    @JvmField var castReady = false
    @JvmField var dialog: Dialog? = null
    /**
     * Captured in onCreate before any fullscreen change, and restored when leaving fullscreen.
     */
    @JvmField var savedSystemUiVisibility = 0
    @JvmField var fullscreenRestored = false
    @JvmField var actionBarWasShowing = false

    /**
     * Listeners are built once per fragment instance, so each add in one lifecycle callback can be
     * matched by a remove of the same instance in its counterpart.
     */
    @JvmField val backPressedCallback = PlayerBackPressedCallback(0, this)
    @JvmField val castStateListener = StateChangeListener(this, 3)
    @JvmField val castButtonListener = CastButtonHolder(this, 4)
    @JvmField val controlsStateListener = UiStateListener(this)
    @JvmField val playerCallback = PlayerCallback(this, 2)
    @JvmField val deferredAction = BoundAction(this, 6)
    @JvmField val lifecycleObserver = CallbackDispatcher(this)
    @JvmField val networkCallback = NetworkHolder(this)
    @JvmField val playerListener = PlaybackListener(this, 1)
    @JvmField val pipListener = PipRequestListener(this, 0)
    @JvmField val dummyLock = IndexedAction(14)
    @JvmField val overlayStateListener = UiStateListener(this)
    /**
     * Nullable because onDestroyView drops it and onViewCreated builds a new one; onResume hands
     * it to the cast player through a weak viewRef.
     */
    @JvmField var castCallback: CastCallbackHolder? = CastCallbackHolder(this)
    @JvmField val castPlayerListener = CastVideoListener(this)
    @JvmField val systemUiListener = SystemUiVisibilityListener(this)
    @JvmField val castVideoListener = CastVideoListener(this)
    @JvmField val networkStateListener = NetworkStateListener(this, 0)

    /**
     * Observation of the connectivity LiveData is bound to viewLifecycleOwner, so it ends when the
     * view is destroyed rather than the fragment.
     */
    final override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        if (controlsEnabled) {
            val applicationContext = requireContext().applicationContext
            // The connectivity service is looked up through a weak reference to the application
            // context, not the activity.
            val reference: Reference<Context> = WeakReference(applicationContext)
            val connectivityLiveData = ConnectivityLiveData()
            val context = reference.get()
            val systemService: Any? = if (context != null) {
                context.getSystemService("connectivity")
            } else {
                null
            }
            connectivityLiveData.connectivityManager = systemService as ConnectivityManager
            NetworkCallbackTask(connectivityLiveData, 17)
            connectivityLiveData.observe(viewLifecycleOwner, PlayerStateObserver(this, 2))
        }
        // The layout is inflated without attaching to the container, as a fragment's returned view
        // must be.
        return layoutInflater.inflate(2131558605, viewGroup, false)
    }

    /**
     * Undoes what registerListeners added to the player fragment and releases the preview player.
     * playerControlView is then nulled, so the calls below that use ?. skip it until a new view is
     * created.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        val playerSupportFragment = playerFragment!!
        playerSupportFragment.C0.touch()
        val callback = playerCallback
        if (callback != null) {
            playerSupportFragment.x0.remove(callback)
        }
        playerControlView?.previewPlayer?.release()
        playerControlView = null
        castCallback = null
    }

    /**
     * Removes the back-pressed callback and clears the system UI visibility listener that
     * onViewCreated set on the decor view.
     */
    final override fun onDestroy() {
        super.onDestroy()
        val callback = backPressedCallback
        if (callback != null) {
            callback.remove()
        }
        requireActivity().window.decorView.setOnSystemUiVisibilityChangeListener(null)
    }

    /**
     * Reads layout attributes when the fragment is declared in XML; the second attribute changes
     * controlsEnabled only if it is present, so otherwise the default of true stays.
     */
    final override fun onInflate(context: Context, attributeSet: AttributeSet, bundle: Bundle?) {
        super.onInflate(context, attributeSet, bundle)
        val obtainStyledAttributes: TypedArray = requireActivity().obtainStyledAttributes(attributeSet, Styleables.playerUiFragment)
        inflatedOption = obtainStyledAttributes.getBoolean(0, true)
        if (obtainStyledAttributes.hasValue(1)) {
            val z = obtainStyledAttributes.getBoolean(1, true)
            if (sessionManager == null) {
                sessionManager = ControlsEventListener.getInstance(requireContext())
            }
            // sessionManager is created here if needed because onStart, onStop and
            // onConfigurationChanged dereference it with !!.
            sessionManager!!.touch()
            controlsEnabled = z
        }
        obtainStyledAttributes.recycle()
    }

    final override fun onPause() {
        super.onPause()
        // Players are released here only up to API 23; newer versions release them in onStop. Each
        // API level therefore releases them in exactly one of the two callbacks, and onResume
        // gives the controls the local player back and creates a new CastCalvaRix afterwards.
        if (controlsEnabled && PlatformInfo.sdkInt <= 23) {
            val controlView: CalvaRixControlView = playerControlView!!
            val player = controlView.F
            if (player != null) {
                player.removeListener(controlView.f)
                player.release()
            }
            controlView.F = null
            val cast = castPlayer
            if (cast != null) {
                val listener = cast.mainThreadGuard
                if (listener != null) {
                    listener.checkThread()
                }
                // The cast player's view reference is cleared before release, so it no longer
                // reaches this view's callback holder.
                cast.viewRef = WeakReference(null)
                castPlayer!!.release()
            }
            castPlayer = null
            // Matches the addCastStateListener in onResume, keeping one registration per resume
            // cycle.
            val reference = castContextRef
            if (reference != null && reference.get() != null) {
                castContextRef!!.get()!!.removeCastStateListener(castStateListener)
            }
        }
    }

    /**
     * The pipEnter or pipExit event is tracked before the controlsEnabled check, so it is recorded
     * even when the controls are disabled.
     */
    final override fun onPictureInPictureModeChanged(z: Boolean) {
        trackEvent(if (z) "pipEnter" else "pipExit")
        if (!controlsEnabled) {
            return
        }
        if (null == fullscreenLayout) {
            createOverlayLayout()
        }
        if (z) {
            // When already in landscape with the overlay visible (0), the player is already in the
            // overlay, and the method returns before the lifecycle check below.
            if (orientation == 2 && fullscreenLayout!!.visibility == 0) {
                return
            }
            moveToFullscreenLayer()
            pendingFullscreen = true
        } else {
            // On leaving picture-in-picture, a ControlsHideTask is posted 200 ms later rather than
            // run at once.
            Handler().postDelayed(ControlsHideTask(this, 11), 200L)
        }
        // A state of CREATED here means the fragment is stopped while the mode changes, and then
        // the hosting activity is finished.
        if (lifecycle.currentState == Lifecycle.State.CREATED) {
            activity!!.finish()
        }
    }

    final override fun onResume() {
        super.onResume()
        playerFragment!!.onResume()
        val local = localPlayer
        // onPause or onStop took the local player from the controls and this fragment's listener
        // off it; both come back here once this view's player fragment was asked to start (A0).
        if (controlsEnabled && local != null && playerFragment!!.A0) {
            playerControlView!!.setPlayer(local)
            local.addListener(playerListener)
        }
        if (controlsEnabled) {
            val context = requireContext()
            val uiModeManager = context.getSystemService("uimode") as UiModeManager
            // Cast counts as available only when the UI mode type is not 4, Play services report
            // 0, and CastContext.getSharedInstance does not throw; onViewCreated uses the same
            // test.
            var isCastAvailable = uiModeManager.currentModeType != 4 &&
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0
            try {
                CastContext.getSharedInstance(context)
            } catch (e1: Exception) {
                isCastAvailable = false
            }
            if (isCastAvailable) {
                // This relies on `castContextRef`, which is set in onViewCreated. Without it, no
                // cast player is created; one that a pause without a stop kept is kept.
                val reference = castContextRef
                if (reference != null && reference.get() != null && castPlayer == null) {
                    val castContext = castContextRef!!.get()!!
                    val player = CastCalvaRix(castContext)
                    castPlayer = player
                    val callback = castCallback
                    val listener = player.mainThreadGuard
                    if (listener != null) {
                        listener.checkThread()
                    }
                    player.viewRef = WeakReference(callback)
                    // With a live session, switchPlayer picks the cast player if it already has a
                    // remoteMediaClient and the local player otherwise, passing false so a local
                    // target is seeked and its autoplay set.
                    if (castContext.sessionManager.currentCastSession != null) {
                        val currentCast = castPlayer!!
                        val currentListener = currentCast.mainThreadGuard
                        if (currentListener != null) {
                            currentListener.checkThread()
                        }
                        switchPlayer(if (currentCast.remoteMediaClient != null) castPlayer else localPlayer, false)
                    } else {
                        // Without a session, the cast player only tries to pick up initParams, and
                        // nothing is switched.
                        val params = initParams
                        if (params != null) {
                            castPlayer!!.tryResumeMedia(params)
                        }
                    }
                    // Cast state changes are observed until onPause or onStop removes this
                    // listener.
                    castContext.addCastStateListener(castStateListener)
                }
            }
        }
    }

    final override fun onSaveInstanceState(bundle: Bundle) {
        Log.v("CalvaRixUIFragment", "onSaveInstanceState called")
        // customPlayerId and initParams are saved along with the other two values, even when they
        // are null.
        if (controlsEnabled && otp != null && playbackInfo != null) {
            bundle.putString("otp", otp)
            bundle.putString("playbackInfo", playbackInfo)
            bundle.putString("customPlayerId", customPlayerId)
            bundle.putParcelable("vdoInitParams", initParams)
        }
    }

    final override fun onStart() {
        // sessionManager must already exist from onCreate or onInflate, because it is dereferenced
        // before super.onStart.
        sessionManager!!.touch()
        Log.d("CalvaRixUIFragment", "onStart called")
        super.onStart()
        if (controlsEnabled) {
            // networkCallback is registered here and unregistered in onStop, and the
            // picture-in-picture listener follows the same pairing.
            StateRegistry.getInstance(requireContext()).register(networkCallback)
            if (null != activity) {
                activity!!.addOnPictureInPictureModeChangedListener(pipListener)
            }
        }
    }

    final override fun onStop() {
        sessionManager!!.touch()
        Log.d("CalvaRixUIFragment", "onStop called")
        if (controlsEnabled) {
            StateRegistry.getInstance(requireContext()).unregister(networkCallback)
            if (PlatformInfo.sdkInt > 23) {
                val controlView: CalvaRixControlView = playerControlView!!
                val player = controlView.F
                if (player != null) {
                    player.removeListener(controlView.f)
                    player.release()
                }
                controlView.F = null
                val cast = castPlayer
                if (cast != null) {
                    val listener = cast.mainThreadGuard
                    if (listener != null) {
                        listener.checkThread()
                    }
                    cast.viewRef = WeakReference(null)
                    castPlayer!!.release()
                }
                castPlayer = null
                val reference = castContextRef
                if (reference != null && reference.get() != null) {
                    castContextRef!!.get()!!.removeCastStateListener(castStateListener)
                }
            }
            if (null != activity) {
                activity!!.removeOnPictureInPictureModeChangedListener(pipListener)
            }
            // The listener that onResume added to the local player is removed here and added again
            // on the next resume.
            val player = localPlayer
            if (player != null) {
                val listener = playerListener
                if (listener != null) {
                    player.removeListener(listener)
                }
            }
            // The NetworkMonitor built in onViewCreated is stopped; it is not recreated until the
            // view is created again.
            val monitor = networkMonitor
            if (monitor != null) {
                monitor.stop()
            }
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        Log.v("CalvaRixUIFragment", "onCreate called")
        // The orientation is captured before any fullscreen request, so setFullscreen(false) can
        // return to it.
        originalOrientation = requireActivity().requestedOrientation
        val playerSupportFragment = childFragmentManager.findFragmentById(2131362363) as CalvaRixSupportFragment?
        playerFragment = playerSupportFragment
        if (playerSupportFragment != null) {
            // The player fragment's original layout params are stored only when the child fragment
            // is found by id.
            originalLayoutParams = playerSupportFragment.view!!.layoutParams
        }
        portraitContainer = view.findViewById(2131362422)
        contentContainer = view.findViewById(2131362421)
        if (controlsEnabled) {
            // Values saved by onSaveInstanceState are restored only when controls are enabled;
            // missing keys leave the fields null.
            if (bundle != null) {
                otp = bundle.getString("otp")
                playbackInfo = bundle.getString("playbackInfo")
                customPlayerId = bundle.getString("customPlayerId")
                initParams = bundle.getParcelable<PlaybackWindow>("vdoInitParams")
            }
            val context = requireContext()
            val uiModeManager = context.getSystemService("uimode") as UiModeManager
            var isCastAvailable = uiModeManager.currentModeType != 4 &&
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0
            try {
                CastContext.getSharedInstance(context)
            } catch (e1: Exception) {
                isCastAvailable = false
            }
            if (isCastAvailable) {
                // castContextRef stays null when cast is unavailable, which turns off every cast
                // path in onResume, onPause and onStop.
                castContextRef = WeakReference(CastContext.getSharedInstance())
            }
            val onBackPressedDispatcher = requireActivity().onBackPressedDispatcher
            // Bound to viewLifecycleOwner, so the dispatcher drops the callback when this view is
            // destroyed.
            onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
            requireActivity().window.addFlags(128)
            requireActivity().window.decorView.setOnSystemUiVisibilityChangeListener(systemUiListener)
            networkMonitor = NetworkMonitor(requireContext(), networkStateListener)
            loadingLayout = view.findViewById(2131362425)
            // The loading, error and message views all start hidden.
            loadingLayout!!.visibility = 8
            errorText = view.findViewById(2131362578)
            errorText!!.visibility = 8
            messageText = view.findViewById(2131362575)
            messageText!!.visibility = 8
            playerControlView = view.findViewById(2131362629)
            playerControlView!!.findViewById<View>(2131362634).setOnClickListener(castButtonListener)
            castConnectView = view.findViewById(2131362396)
            castConnectView!!.setCastVideoPlayerListener(castVideoListener)
            // onDestroyView dropped the previous view's holder; onResume's cast player reaches this
            // view through the new one.
            castCallback = CastCallbackHolder(this)
            val reference = castContextRef
            if (reference != null && reference.get() != null) {
                val castContext = castContextRef!!.get()!!
                castConnectView!!.setCastContext(castContext)
                // A connected cast session shows castConnectView and hides the local controls; any
                // other state, including no CastContext, does the opposite.
                if (castContext.sessionManager.currentCastSession != null &&
                    castContext.sessionManager.currentCastSession!!.isConnected
                ) {
                    castConnectView!!.visibility = 0
                    playerControlView!!.visibility = 8
                } else {
                    castConnectView!!.visibility = 8
                    playerControlView!!.visibility = 0
                }
            } else {
                castConnectView!!.visibility = 8
                playerControlView!!.visibility = 0
            }
            // Controls start hidden whatever the cast state.
            showControls(false)
            orientation = resources.configuration.orientation
            // Starting in landscape marks landscapeOnConfig, so a later rotation to portrait uses
            // the landscape-started sizing in onConfigurationChanged.
            if (orientation == 2) {
                this.landscapeOnConfig = true
            }
            // The display cutout mode is copied from the window to the control view on API 28 and
            // later; any exception is swallowed after its stack trace is formatted.
            if (Build.VERSION.SDK_INT >= 28) {
                try {
                    playerControlView!!.setDisplayCutoutMode(requireActivity().window.attributes.layoutInDisplayCutoutMode)
                } catch (e1: Exception) {
                    Log.getStackTraceString(e1)
                    val chars = ByteCodec.chars
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    final override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // Runs after onViewCreated, when the media route button exists; castControlsShown defaults
        // to true, so cast mode is shown unless something has cleared it.
        if (controlsEnabled) {
            if (castControlsShown) {
                showCastMode()
            } else {
                showLocalMode()
            }
        }
    }

    fun trackEvent(str: String) {
        // Events are dropped silently when no analytics tracker is set.
        val analyticsTracker = analyticsListener
        if (analyticsTracker != null) {
            analyticsTracker.track(str, "")
        }
    }

    /**
     * Moves playback to `player` when it differs by identity from currentPlayer and initParams
     * exist. The outgoing player's position and play state are kept in a rebuilt initParams, then
     * the old player is stopped or paused and the new one resumed. For example, a local player
     * playing at 90500 ms switched to cast gives resumePosition 90500 and autoplay true; the local
     * player is paused and the cast player resumes or loads that source. When z is true, a local
     * target is not seeked or started.
     */
    fun switchPlayer(player: CalvaRix?, z: Boolean) {
        val player2 = currentPlayer
        if (player2 !== player && initParams != null) {
            if (null != player2) {
                wasPlaying = player2.isPlaying()
                var currentPosition = currentPlayer!!.currentPosition
                // A zero position falls back to the stored resume entry for the video id; for
                // example, a stored "42000" gives 42000. Any failure in the lookup or the parse
                // leaves 0.
                if (currentPosition == 0L) {
                    currentPosition = 0L
                    try {
                        currentPosition = Integer.parseInt(
                            DatabaseHolder.getInstance(context).getResumeEntry(initParams!!.videoId).first as String
                        ).toLong()
                    } catch (e: Exception) {
                    }
                }
                val params = initParams!!
                HashMap<Any, Any>()
                val listener = ControlsEventListener.getInstance(null)
                val languages = params.techOverride
                // The array is copied, so the new window does not share it with the old one.
                val captionLanguages = Arrays.copyOf(languages, languages.size)
                // The position is narrowed to Int for `PlaybackWindow`. For example, 90500L becomes
                // 90500, but values beyond Int range wrap.
                val resumePosition = currentPosition.toInt()
                if (listener != null) {
                    listener.touch()
                }
                val autoplay = wasPlaying
                if (listener != null) {
                    listener.touch()
                }
                if (listener != null) {
                    listener.touch()
                }
                val customHeaders = params.configMap
                val extraData = params.extraData
                val referrer = params.referrer
                val token = params.token
                val payload = params.playbackInfo
                val sourceId = params.preferredCaptionLanguage
                val preferOffline = params.offline
                val mediaId = params.videoId
                val startTime = params.clipStart
                val endTime = params.clipEnd
                val loop = params.clipEnabled
                val preferredBitrate = params.mediaSource
                val muted = params.allowQualityFallback
                val captionsEnabled = params.preferHighBitrate
                val maxResolution = params.maxBitrateKbps
                val secureSurface = params.disableAnalytics
                val analyticsEnabled = params.allowAdbDebugging
                val playerId = params.customPlayerId
                val options = params.options
                val debug = params.debug
                val sessionId = params.sessionId
                // Every field is carried over unchanged except resumePosition, autoplay, and the
                // literal false in the eighteenth position.
                initParams = PlaybackWindow(
                    token, payload, sourceId, preferOffline, mediaId, startTime, endTime, resumePosition, loop,
                    preferredBitrate, autoplay, muted, captionsEnabled, maxResolution, captionLanguages, secureSurface,
                    analyticsEnabled, false, playerId, customHeaders, options, debug, sessionId, extraData, referrer
                )
            }
            // A null target stops the current player; a cast target only pauses the local player
            // through playWhenReady; a local target stops the cast player.
            if (null == player) {
                val current = currentPlayer
                if (current != null) {
                    current.stop()
                }
            } else {
                val cast = castPlayer
                if (player === cast) {
                    val local = localPlayer
                    if (local != null) {
                        local.playWhenReady = false
                    }
                } else if (cast != null) {
                    cast.stop()
                }
            }
            currentPlayer = player
            val cast = castPlayer
            if (cast != null) {
                val remoteClient = cast.remoteMediaClient
                // If the cast player has a media session whose status is not both playerState 1
                // and idleReason 1, it is asked to resume initParams and the method returns before
                // any seek. This happens even when the new player is the local one.
                if (remoteClient != null && remoteClient.hasMediaSession() &&
                    (cast.remoteMediaClient!!.mediaStatus!!.playerState != 1 || cast.remoteMediaClient!!.mediaStatus!!.idleReason != 1)
                ) {
                    val params = initParams
                    if (params != null) {
                        castPlayer!!.tryResumeMedia(params)
                    }
                    return
                }
            }
            if (player != null) {
                val params = initParams
                if (params != null) {
                    val currentCast = castPlayer
                    if (player === currentCast) {
                        // A cast target first tries to resume the media and falls back to
                        // switchSource when tryResumeMedia returns false.
                        if (!currentCast.tryResumeMedia(params)) {
                            castPlayer!!.switchSource(initParams)
                        }
                    } else if (!z) {
                        // A local target seeks to the carried position and plays only if the
                        // outgoing player was playing; when z is true it is left as it is.
                        player.seekTo(params.resumePosition)
                        player.playWhenReady = initParams!!.autoPlay
                    }
                }
            }
        }
    }

    /**
     * The overlay fills its parent, stacks its children vertically and starts hidden; it is not
     * attached anywhere until moveToFullscreenLayer.
     */
    fun createOverlayLayout() {
        fullscreenLayout = LinearLayout(activity).apply {
            layoutParams = LinearLayout.LayoutParams(-1, -1)
            gravity = 17
            setBackgroundColor(-16777216)
            orientation = 1
            visibility = 8
        }
    }

    /** Once the controls hide, fullscreen hides the system bars again. */
    fun onControllerHidden() {
        updateSystemUiVisibility()
    }

    fun showControls(flag: Boolean) {
        // Only logs and hands the flag to the control view; no fragment state changes.
        Log.v("CalvaRixUIFragment", (if (flag) "show" else "hide") + " controls")
        if (flag) {
            playerControlView!!.t()
        } else {
            playerControlView!!.q()
        }
    }

    /**
     * In cast mode the media route button gets another image and loses its click listener, so
     * tapping it does nothing. showLocalMode restores castButtonListener and sets both
     * control-view flags to the opposite values.
     */
    fun showCastMode() {
        castControlsShown = true
        val mediaRouteButton = playerControlView!!.findViewById<ImageButton>(2131362634)
        mediaRouteButton.setImageResource(2131231504)
        mediaRouteButton.setOnClickListener(null)
        playerControlView!!.setSavedOffline(true)
        playerControlView!!.setCastVisibility(false)
    }

    fun setFullscreen(z: Boolean) {
        Log.v("CalvaRixUIFragment", (if (z) "enter" else "exit") + " fullscreen")
        val str: String
        if (z) {
            str = "fullScreenEnter"
        } else {
            str = "fullScreenExit"
        }
        // Repeating the current state does nothing: no tracking, layout or listener call.
        if (str != lastFullscreenEvent) {
            trackEvent(str)
            lastFullscreenEvent = str
            if (null == fullscreenLayout) {
                createOverlayLayout()
            }
            if (z) {
                // An orientation is only requested when this call does not come from onConfigurationChanged
                val stackTrace = Thread.currentThread().stackTrace
                var length = stackTrace.size
                if (length > 15) {
                    length = 15
                }
                var i = 1
                while (true) {
                    if (i >= length) {
                        val player = localPlayer
                        // A local video whose nonzero aspect ratio is below 1 gets request 7; for
                        // example, 1080x1920 gives 0.5625. Wider video, a zero ratio or no local
                        // player gets 6.
                        if (player != null && player.getVideoSize().aspectRatio < 1.0 &&
                            localPlayer!!.getVideoSize().aspectRatio.toDouble() != 0.0
                        ) {
                            requireActivity().requestedOrientation = 7
                        } else {
                            requireActivity().requestedOrientation = 6
                        }
                        break
                    }
                    val methodName = stackTrace[i].methodName
                    if (methodName.contains("onConfigurationChanged")) {
                        break
                    }
                    i++
                }
                // The player view is made to fill its parent before the container moves into the
                // overlay.
                playerFragment!!.requireView().layoutParams = RelativeLayout.LayoutParams(-1, -1)
                fullscreen = true
                moveToFullscreenLayer()
            } else {
                requireActivity().requestedOrientation = originalOrientation
                // On exit, landscape keeps the player full size, portrait gives full width with
                // wrapped height, and any other orientation reuses the params saved in
                // onViewCreated.
                if (resources.configuration.orientation == 2) {
                    playerFragment!!.requireView().layoutParams = RelativeLayout.LayoutParams(-1, -1)
                } else if (resources.configuration.orientation == 1) {
                    playerFragment!!.requireView().layoutParams = RelativeLayout.LayoutParams(-1, -2)
                } else {
                    playerFragment!!.requireView().layoutParams = originalLayoutParams
                }
                fullscreen = false
                restoreFromFullscreen()
            }
            val controlView: View? = playerControlView
            if (controlView != null) {
                // fitsSystemWindows is cleared on both views only when the control view still
                // exists.
                controlView.fitsSystemWindows = false
                playerFragment!!.view!!.fitsSystemWindows = false
            }
            updateSystemUiVisibility()
            val listener = fullscreenListener
            if (listener != null) {
                // The listener is told the new state only after the system bars and the control
                // view are updated.
                listener.onFullscreenChanged(fullscreen)
            }
        }
    }

    fun showLocalMode() {
        castControlsShown = false
        val mediaRouteButton = playerControlView!!.findViewById<ImageButton>(2131362634)
        mediaRouteButton.setImageResource(2131231507)
        mediaRouteButton.setOnClickListener(castButtonListener)
        playerControlView!!.setSavedOffline(false)
        playerControlView!!.setCastVisibility(true)
    }

    /**
     * Acts only while the overlay still contains the portrait container, so a second call is a
     * no-op. It needs fullscreenLayout to exist, and setFullscreen creates it first.
     */
    fun restoreFromFullscreen() {
        if (null != fullscreenLayout!!.findViewById<View>(2131362422)) {
            val layout: RelativeLayout = fullscreenLayout!!.findViewById(2131362422)
            portraitContainer = layout
            fullscreenLayout!!.removeView(layout)
            contentContainer!!.addView(portraitContainer)
            fullscreenLayout!!.visibility = 8
            (requireActivity().findViewById<View>(android.R.id.content) as ViewGroup).removeView(fullscreenLayout)
        }
    }

    /**
     * Adds playerCallback to the player fragment (onDestroyView removes it) and marks the fragment
     * as asked to start. When that fragment has no activity yet, the start is posted 1500 ms later
     * instead of being called directly.
     */
    fun registerListeners() {
        val playerSupportFragment = playerFragment!!
        val callback = playerCallback
        playerSupportFragment.C0.touch()
        val chars = ByteCodec.chars
        playerSupportFragment.C0.touch()
        if (callback != null) {
            playerSupportFragment.x0.add(callback)
        }
        playerSupportFragment.A0 = true
        if (playerSupportFragment.activity == null) {
            playerSupportFragment.w0.postDelayed(playerSupportFragment.E0, 1500L)
        } else {
            playerSupportFragment.Z()
        }
    }

    val isTelevision: Boolean
        get() = (requireContext().getSystemService("uimode") as UiModeManager).currentModeType == 4

    fun moveToFullscreenLayer() {
        val viewGroup = activity!!.findViewById<ViewGroup>(android.R.id.content)
        // The overlay is detached from any previous parent first, because addView throws when a
        // view already has a parent.
        if (fullscreenLayout!!.parent != null) {
            (fullscreenLayout!!.parent as ViewGroup).removeView(fullscreenLayout)
        }
        viewGroup.addView(fullscreenLayout)
        fullscreenLayout!!.removeAllViews()
        // The portrait container leaves contentContainer and becomes the overlay's only child;
        // restoreFromFullscreen reverses this.
        contentContainer!!.removeView(portraitContainer)
        fullscreenLayout!!.addView(portraitContainer)
        fullscreenLayout!!.visibility = 0
    }

    fun updateSystemUiVisibility() {
        // Returns when the fragment is detached, because requireActivity would otherwise throw.
        if (activity == null) {
            return
        }
        if (fullscreen) {
            // In fullscreen a fixed flag set replaces the decor view's visibility, and the support
            // action bar is hidden if present.
            requireActivity().window.decorView.systemUiVisibility = 5638
            if (requireActivity() is AppCompatActivity && (requireActivity() as AppCompatActivity).supportActionBar != null) {
                val supportActionBar = (requireActivity() as AppCompatActivity).supportActionBar
                Objects.requireNonNull(supportActionBar)
                supportActionBar!!.hide()
            }
        } else {
            // On exit the visibility saved in onCreate comes back, and the action bar is shown
            // only if it was showing then.
            requireActivity().window.decorView.systemUiVisibility = savedSystemUiVisibility
            if (requireActivity() is AppCompatActivity && (requireActivity() as AppCompatActivity).supportActionBar != null && actionBarWasShowing) {
                val supportActionBar = (requireActivity() as AppCompatActivity).supportActionBar
                Objects.requireNonNull(supportActionBar)
                supportActionBar!!.show()
            }
        }
        val controlView = playerControlView
        if (controlView != null) {
            // The control view is told the state on both paths, after the window has changed.
            controlView.setFullscreenState(fullscreen)
        }
    }

    final override fun onConfigurationChanged(configuration: Configuration) {
        sessionManager!!.touch()
        // Before the new configuration is applied, a landscape state with a tall local video sets
        // landscapeOnConfig.
        orientation = resources.configuration.orientation
        if (orientation == 2) {
            val player = localPlayer
            if (null != player && player.getVideoSize() != null && localPlayer!!.getVideoSize().aspectRatio < 1.0) {
                landscapeOnConfig = true
            }
        }
        val newOrientation = configuration.orientation
        orientation = newOrientation
        val enabled = controlsEnabled
        val wrapHeight = -2
        if (enabled) {
            val str: String
            if (newOrientation == 1) {
                str = "PORTRAIT"
            } else if (newOrientation == 2) {
                str = "LANDSCAPE"
            } else {
                str = "UNKNOWN"
            }
            Log.i("CalvaRixUIFragment", "new orientation $str")
            super.onConfigurationChanged(configuration)
            // Landscape always fills the parent. Otherwise, a landscape-started, non-fullscreen
            // view uses wrapped height in portrait and the original params in any other
            // orientation. Every other case uses full width with full height in fullscreen and
            // wrapped height inline; for example, portrait inline with landscapeOnConfig false
            // gives (-1, -2).
            if (newOrientation == 2) {
                playerFragment!!.requireView().layoutParams = RelativeLayout.LayoutParams(-1, -1)
                playerControlView!!.fitsSystemWindows = false
            } else {
                if (landscapeOnConfig && !fullscreen) {
                    if (resources.configuration.orientation == 1) {
                        playerFragment!!.requireView().layoutParams = RelativeLayout.LayoutParams(-1, -2)
                    } else {
                        playerFragment!!.requireView().layoutParams = originalLayoutParams
                    }
                } else {
                    playerFragment!!.requireView().layoutParams =
                        RelativeLayout.LayoutParams(-1, if (fullscreen) -1 else wrapHeight)
                }
                playerControlView!!.fitsSystemWindows = false
                // Padding is reset when leaving landscape, and updateSystemUiVisibility below
                // reapplies the bars for the current fullscreen state.
                playerControlView!!.setPadding(0, 0, 0, 0)
            }
            updateSystemUiVisibility()
        } else if (newOrientation == 2) {
            playerFragment!!.requireView().layoutParams = RelativeLayout.LayoutParams(-1, -1)
        } else if (newOrientation == 1) {
            playerFragment!!.requireView().layoutParams = RelativeLayout.LayoutParams(-1, -2)
        }
        super.onConfigurationChanged(configuration)
    }

    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // sessionManager is created before anything else, because later lifecycle methods
        // dereference it with !!.
        if (sessionManager == null) {
            sessionManager = ControlsEventListener.getInstance(requireContext())
        }
        val arguments: BaseBundle? = arguments
        // A "showControls" argument sets controlsEnabled here in onCreate; when the fragment is
        // inflated from XML, onInflate has already applied the attribute, so the argument wins.
        if (arguments != null && arguments.containsKey("showControls")) {
            val z: Boolean = arguments.getBoolean("showControls", true)
            if (sessionManager == null) {
                sessionManager = ControlsEventListener.getInstance(requireContext())
            }
            sessionManager!!.touch()
            controlsEnabled = z
        }
        val activity: Activity = requireActivity()
        // The decor view's visibility and the action bar's visibility are captured before any
        // fullscreen change, so updateSystemUiVisibility can restore them on exit.
        savedSystemUiVisibility = activity.window.decorView.systemUiVisibility
        val supportActionBar: ActionBar?
        if (activity is AppCompatActivity) {
            supportActionBar = (requireActivity() as AppCompatActivity).supportActionBar
        } else {
            supportActionBar = null
        }
        if (supportActionBar != null) {
            actionBarWasShowing = supportActionBar.isShowing
        }
    }
}
