/*
 * Wraps a player object behind the CalvaRix and PlayerCore interfaces and turns player events and
 * broadcasts into calls on registered PlayerListener objects. Control runs through mainHandler on
 * the main looper, and this class is its callback. MSG_START_PREPARE runs startPlayback, which
 * calls preparePlayer to set caption language, bitrate caps, metadata and clipping on the media
 * item. Resume is applied either there or later from a server ResumeSetting through
 * applyResumePosition. Errors go to the load-error path until loading is reported and to the
 * playback-error path after it. stop clears per-session state, detaches the player listener and
 * unregisters both receivers, which release does not do; release then drops references and ends
 * the background thread.
 */
package app.player

import E0.A_2
import E0.B_2
import E0.M_2
import E0.N_2
import E0.O_2
import E0.X_2
import E0.d0_2
import E0.o0_2
import E0.s0_2
import E0.t0_2
import E0.x0_2
import H0.D_2
import N0.o_2
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteException
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Parcel
import android.util.Base64
import android.util.Log
import android.util.Pair
import android.view.SurfaceView
import androidx.media3.exoplayer.ExoPlayer
import app.adapter.PlayerEventListener
import app.adapter.PlayerRef
import app.adapter.PlaybackWindow
import app.adapter.PlayerListener
import app.adapter.CalvaRix
import app.adapter.VdoTimeline
import app.analytics.AnalyticsTracker
import app.callbacks.ResultCallback
import app.dispatch2.DispatchRunnable
import app.codec.ListUtils
import app.locale.Localizer
import app.config.SecurityLevel
import app.core.PlayerCore
import app.diagnostics.ErrorDetails
import app.model.CaptionTrack
import app.model.ErrorEvent
import app.model.MediaConfig
import app.model.PlayerConfig
import app.model.Track
import app.playerconfig.ByteCodec
import app.media.PlaybackParams
import app.playerconfig.PlayerJsonConfig
import app.position.PositionTask
import app.prefs.PreferenceStore
import app.reporting.ErrorReporter
import app.config.LocalizedError
import app.messages.ErrorMessages
import androidx.media3.session.MediaController
import app.source.SourceException
import app.youtube.bridge.DatabaseHolder
import calvarix.ProgressView
import app.tasks.TaskRunner
import app.timer.HideHandler
import app.ui.PrepareTask
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONException
import org.json.JSONObject

/**
 * Acting as Handler.Callback lets mainHandler deliver every message to handleMessage below. The
 * constructor starts a thread and registers two receivers immediately, so each instance holds
 * those until stop and release run.
 */
abstract class CalvaRixBase(
    context: Context,
    player: d0_2?,
    surfaceView: SurfaceView?,
    analytics: AnalyticsTracker?
) : Handler.Callback, PlayerCore, CalvaRix {
    /**
     * Read by updateReady, which casts the referent to ProgressView.
     */
    @JvmField
    var viewRef: WeakReference<*>? = null
    /**
     * Dereferenced with !! in onVideoSizeChanged, so it must be set before a video size is
     * applied.
     */
    @JvmField
    var hostRef: WeakReference<PlayerRef>? = null
    @JvmField
    var listenerRef: WeakReference<*>? = null
    /**
     * Seeded from the player in startPlayback. Every change rebuilds it through a() … b() and
     * hands the result to the player's J, so the latest field value is the one the player holds.
     */
    @JvmField
    var trackParams: s0_2? = null
    /**
     * Most entry points return early or skip listeners when this is null; stop sets it back to
     * null.
     */
    @JvmField
    var session: SessionConfig? = null
    /**
     * Filled from the session in preparePlayer for non-live content, and null when the content is
     * downloaded.
     */
    @JvmField
    var preferredTracks: Array<Track>? = null
    /**
     * Returned by getTrackInfo and passed to onPlayerInfo when loading is reported.
     */
    @JvmField
    var selectionInfo: MediaConfig? = null
    /**
     * Key for the resume database row. applyResumePosition recomputes it on each call; if that
     * throws, the previous value is kept.
     */
    @JvmField
    var mediaId: String? = null
    @JvmField
    var sourceUrl: String? = null
    @JvmField
    var licenseToken: String? = null
    /**
     * Read with !! by preparePlayer and, when resume is not enabled in the init params, by
     * applyResumePosition.
     */
    @JvmField
    var config: PlayerConfig? = null
    /**
     * Zero until set elsewhere. Both the clip check in preparePlayer and the last-five-seconds
     * check in applyResumePosition compare against it, so a zero value disables clipping and sends
     * any non-negative start point to 0.
     */
    @JvmField
    var durationMs = 0
    /**
     * stop clears its callback and removes it from its own handler.
     */
    @JvmField
    var pendingTask: HideHandler? = null
    @JvmField
    var enabled = true
    /**
     * Passed to buildMediaItem when the media item is built.
     */
    @JvmField
    var securityLevel: SecurityLevel = SecurityLevel.L1
    /**
     * Serialises applyResumePosition, which can be reached both from preparePlayer and from a
     * licence callback.
     */
    @JvmField
    val lock: Any = Any()
    @JvmField
    var initialized = false
    @JvmField
    val sessionCache = ConcurrentHashMap<String?, String?>()
    @Volatile
    @JvmField
    var state = 1
    /**
     * Set by notifyLoaded so MSG_VDO_LOADED is posted only once per session; stop resets it.
     */
    @Volatile
    @JvmField
    var prepareScheduled = false
    /**
     * Decides where MSG_VDO_ERROR goes and keeps MSG_LOAD_ERROR from reporting twice. Set by the
     * first load error or by MSG_VDO_LOADED, and cleared by stop.
     */
    @Volatile
    @JvmField
    var loaded = false
    /**
     * Set only by stop and never cleared in this class. Afterwards the load, start, loaded,
     * playback-error and media-ended messages are all ignored.
     */
    @Volatile
    @JvmField
    var released = false
    /**
     * When true, MSG_START_PREPARE does nothing.
     */
    @JvmField
    var startBlocked = false
    /**
     * This and totalCovered are exposed only through getOption and are zeroed by stop.
     */
    @JvmField
    var totalPlayed: Long = 0
    @JvmField
    var totalCovered: Long = 0
    /**
     * Remembers the last caption visibility sent to analytics, so a repeated visible selection is
     * not logged again.
     */
    @JvmField
    var captionVisible = false
    /**
     * Receives the three actions registered in init, while playbackErrorReceiver receives the
     * playback-exception action. Both are unregistered only in stop.
     */
    @JvmField
    val settingsReceiver = ControlsEventListener(this, 0)
    @JvmField
    val playbackErrorReceiver = ControlsEventListener(this, 1)
    /**
     * Posted to mainHandler by notifyLoaded, after the MSG_VDO_LOADED message. release sets it to
     * null.
     */
    @JvmField
    var prepareRunnable: PrepareTask? = PrepareTask(this)
    /**
     * Handed to the player's H in startPlayback and to r in stop; release sets it to null.
     */
    @JvmField
    var exoListener: PlayerEventListener? = PlayerEventListener(this, 1)
    /**
     * Set to null by release. Calls after that which read it with !!, such as selectTrack or
     * preparePlayer, throw NullPointerException.
     */
    @JvmField
    var context: Context? = context
    @JvmField
    var surfaceView: SurfaceView? = surfaceView
    /**
     * May be null. Some members return defaults in that case, while others use !! and throw.
     */
    @JvmField
    val player: d0_2? = player
    /**
     * Bound to the main looper with this object as its callback. release sets it to null, so later
     * calls that post through it throw.
     */
    @JvmField
    var mainHandler: Handler?
    @JvmField
    val playbackThread: HandlerThread
    /**
     * Runs on playbackThread. seekTo posts PositionTask here, keeping that work off the main
     * looper.
     */
    @JvmField
    var playbackHandler: Handler?
    @JvmField
    val listeners: CopyOnWriteArraySet<PlayerListener>
    @JvmField
    val captionTracks: ArrayList<CaptionTrack>
    @JvmField
    val analytics: AnalyticsTracker? = analytics
    /**
     * Shared instance from DatabaseHolder.getInstance. applyResumePosition reads resume rows from
     * it and inserts new ones.
     */
    @JvmField
    val resumeDatabase: DatabaseHolder
    @JvmField
    var ready = false
    @JvmField
    var captionSinkRef: WeakReference<*> = WeakReference<Any>(null)
    @JvmField
    var captionTrack: PlaybackParams? = null
    @JvmField
    val captionCache = HashMap<String, Any?>()

    /**
     * The thread must be started before its looper is read, because HandlerThread.getLooper
     * returns null for a thread that has not started.
     */
    init {
        mainHandler = Handler(Looper.getMainLooper(), this)
        playbackThread = HandlerThread("VdoExo")
        playbackThread.start()
        playbackHandler = Handler(playbackThread.looper)
        listeners = CopyOnWriteArraySet()
        captionTracks = ArrayList()
        resumeDatabase = DatabaseHolder.getInstance(context)

        // Registers the playback-error receiver for the playback-exception action only.
        A0.c_2.a(context)
            .b(
                playbackErrorReceiver,
                IntentFilter(ACTION_VDO_PLAYBACK_EXCEPTION)
            )
        // One filter carries the three settings-related actions for settingsReceiver.
        val localIntentFilter = IntentFilter()
        localIntentFilter.addAction(ACTION_VDO_TC_TP)
        localIntentFilter.addAction(SERVER_RESUME_SETTING_ACTION)
        localIntentFilter.addAction(ENF_BLOCKED_ACTION)
        A0.c_2.a(context)
            .b(settingsReceiver, localIntentFilter)
    }

    /**
     * Runs on the main looper when MSG_START_PREPARE arrives, and does nothing without a session.
     * Any exception thrown here becomes a load error in handleMessage, mapped to code 1251, 6151
     * or 6101.
     */
    fun startPlayback() {
        val cfg = session ?: return
        val currentPlayer = player!!
        // Fresh parameters are taken from the player before preparePlayer layers caption and
        // bitrate choices on top of them.
        trackParams = currentPlayer.G()

        // An unprepared session gets I, w and preparePlayer, in that order. In that case
        // notifyLoaded is not called from here.
        if (!cfg.isPrepared) {
            currentPlayer.I()
            currentPlayer.w()
            preparePlayer()
        }

        currentPlayer.H(exoListener)

        // 3 is the player state that playbackState also reports as 3. In that state the current
        // video size and the surface are applied at once instead of waiting for an event.
        if (currentPlayer.a() == 3) {
            onVideoSizeChanged(currentPlayer.A())
            currentPlayer.E(surfaceView)
        }

        if (session!!.isPrepared) {
            notifyLoaded(false)
        }
    }

    /**
     * Uses !!, so it throws NullPointerException when there is no player.
     */
    final override fun isPlaying(): Boolean {
        return player!!.P()
    }

    /**
     * Reports 0 when there is no player.
     */
    final override val currentPosition: Long
        get() {
            val currentPlayer = player
            return if (currentPlayer != null) currentPlayer.O() else 0L
        }

    final override fun retry() {
        val currentPlayer = player
        if (currentPlayer != null) {
            currentPlayer.b()
            currentPlayer.g(true)
        }
    }

    final override fun removeListener(listener: PlayerListener?) {
        if (listener != null) listeners.remove(listener)
    }

    /**
     * Reports 1.0 when there is no player.
     */
    final override var playbackSpeed: Float
        get() {
            val currentPlayer = player
            return if (currentPlayer != null) currentPlayer.n().a else 1.0f
        }
        set(playbackSpeed) {
            val currentPlayer = player
            if (currentPlayer != null) {
                // A speed of zero or below is replaced by X_2.d. For example, 1.5 becomes X_2(1.5,
                // 1.0), while 0 or -1 become X_2.d.
                currentPlayer.i(
                    if (playbackSpeed > 0f)
                        X_2(playbackSpeed, 1.0f)
                    else
                        X_2.d
                )
            }
        }

    final override fun updateInitParams(params: PlaybackWindow?) {
    }

    /**
     * The first loop looks only at the first track of type 3 and logs a caption visibility change.
     * Track.NONE counts only when its type is 3, and captionVisible is not updated when analytics
     * is null. For example, [video, NONE] logs captionVisibilityFalse.
     */
    final override fun setTrackSelections(tracks: Array<Track>) {
        if (tracks.isEmpty()) return
        for (track in tracks) {
            if (track.type != 3) continue
            val analytics = this.analytics
            if (analytics != null) {
                if (track === Track.NONE) {
                    analytics.logEvent("captionVisibilityFalse", "")
                    captionVisible = false
                } else if (!captionVisible) {
                    analytics.logEvent("captionVisibilityTrue", "")
                    captionVisible = true
                }
            }
            break
        }
        // Each track is applied separately. A NullPointerException from one is logged and the loop
        // goes on, so later tracks are still applied.
        for (track in tracks) {
            try {
                selectTrack(track)
            } catch (e: NullPointerException) {
                Log.getStackTraceString(e)
            }
        }
    }

    /**
     * Finds the selected text track's position among the available text tracks and exports the
     * caption at the same position in captionTracks. For example, with available texts [en, fr]
     * and fr selected, the position is 1 and captionTracks[1].id is used.
     */
    final override fun exportCaptions(target: String?, callback: ResultCallback) {
        val available = collectAvailableTracks()
        Log.i("VdoExo", "${available.size} tracks available")
        val textTracks = ArrayList<Track>()
        for (track in available) {
            if (track.type == 3) textTracks.add(track)
        }
        var selectedText: Track? = null
        for (track in collectSelectedTracks()) {
            if (track.type == 3) {
                selectedText = track
                break
            }
        }
        var position = -1
        if (selectedText != null) {
            for (i in textTracks.indices) {
                if (textTracks[i] == selectedText) {
                    position = i
                    break
                }
            }
        }
        // Error code 3 is set when no text track is selected, or when the selected one is not
        // among the available ones.
        if (position < 0) {
            callback.setErrorCode(3)
            return
        }
        // position indexes captionTracks by the order of the available text tracks, so both lists
        // must share the same order. A position past the end has no caption file: error 3 too.
        val tracks = captionTracks
        if (position < tracks.size) {
            val captionId = tracks[position].id
            // The export runs on a new thread, so the callback is invoked off the main looper.
            Thread(DispatchRunnable(this, captionId, callback, target, 17)).start()
        } else {
            callback.setErrorCode(3)
        }
    }

    /**
     * Only the two total counters are known keys; any other key yields null.
     */
    final override fun getOption(key: String): Any? {
        return if (key == "totalPlayed") totalPlayed else if (key == "totalCovered") totalCovered else null
    }

    final override fun getAvailableTracks(): Array<Track> {
        return collectAvailableTracks()
    }

    /**
     * Any value from a() other than 2, 3 or 4, or a missing player, is reported as 1.
     */
    final override val playbackState: Int
        get() {
            val currentPlayer = player ?: return 1
            return when (currentPlayer.a()) {
                2 -> 2
                3 -> 3
                4 -> 4
                else -> 1
            }
        }

    final override fun getSelectedTracks(): Array<Track> {
        return collectSelectedTracks()
    }

    /**
     * Builds error 1202 with detail code -1 and reason "adb", then posts an AdbBlockTask.
     */
    final override fun reportAdbDetected() {
        val errorDetails = ErrorDetails(-1, "adb", null, null)
        val error = DetailedError(1202, ErrorMessages.forCode(1202), errorDetails)

        // The error and the MediaController task are queued on the main looper in that order. The
        // error always takes the playback-error path.
        mainHandler!!.obtainMessage(MSG_EXOPLAYER_PLAYBACK_ERROR, error)
            .sendToTarget()
        mainHandler!!.post(
            AdbBlockTask(this, 23)
        )
    }

    final override fun addListener(listener: PlayerListener?) {
        if (listener != null) listeners.add(listener)
    }

    final override val bufferedPosition: Long
        get() {
            val currentPlayer = player
            return if (currentPlayer != null) currentPlayer.v() else 0L
        }

    /**
     * Analytics gets the target in whole seconds, truncated after converting to Int; for example,
     * 90500 ms logs 90. The seek itself uses the full Long value.
     */
    final override fun seekTo(positionMs: Long) {
        try {
            val analytics = this.analytics
            if (analytics != null) {
                val targetSeconds = positionMs.toInt() / 1000
                val obj = JSONObject()
                obj.put("target", targetSeconds)
                analytics.logEvent("seekStart", obj.toString())
            }
        } catch (e: Exception) {
            Log.getStackTraceString(e)
        }
        val currentPlayer = player
        if (currentPlayer != null) {
            currentPlayer.d(positionMs)
            // Needs a session whenever a player exists, because of !!. With an empty videoId it
            // returns before the position is posted to the background thread.
            if (ByteCodec.isNullOrEmpty(session!!.initParams.videoId)) return
            val position = currentPlayer.O()
            // The position posted is the one the player reports after the seek call, not
            // positionMs.
            playbackHandler!!.post(PositionTask(this, position, 1))
        }
    }

    final override val isVideoSwitchable: Boolean
        get() = hasMultipleVideoTracks()

    final override val isSeekable: Boolean
        get() = true

    final override fun getTrackInfo(): MediaConfig? {
        return selectionInfo
    }

    /**
     * Without a player this falls back to the session's autoPlay, and to false without a session
     * either.
     */
    final override var playWhenReady: Boolean
        get() {
            val currentPlayer = player
            return if (currentPlayer != null) {
                currentPlayer.h()
            } else {
                val cfg = session
                cfg != null && cfg.initParams.autoPlay
            }
        }
        set(playWhenReady) {
            // Kept in the session too, so applyResumePosition does not undo it when the licence arrives.
            session?.playWhenReady = playWhenReady
            val currentPlayer = player ?: return
            // For a connected MediaController in state 1, b() is called before the flag is set.
            if (currentPlayer is MediaController) {
                if (currentPlayer.impl.isConnected && currentPlayer.a() == 1) {
                    currentPlayer.b()
                }
            }
            currentPlayer.g(playWhenReady)
        }

    /**
     * Runs on the main looper. Returning false for an unknown what lets Handler fall through to
     * its own handleMessage.
     */
    override fun handleMessage(message: Message): Boolean {
        when (message.what) {
            // A load error is reported at most once. Setting loaded before notifying sends later
            // MSG_VDO_ERROR messages to the playback-error path instead.
            MSG_LOAD_ERROR -> {
                if (released) return true

                if (!loaded) {
                    loaded = true

                    val error = message.obj as DetailedError
                    try {
                        val analytics = this.analytics
                        if (analytics != null) {
                            // JSONException and NullPointerException from reporting are logged,
                            // and listeners are still notified afterwards.
                            ErrorReporter.reportLoadError(
                                analytics,
                                "VdoExo",
                                ByteCodec.getDeviceInfo(this.context),
                                error
                            )
                        }
                    } catch (e: JSONException) {
                        Log.getStackTraceString(e)
                    } catch (e: NullPointerException) {
                        Log.getStackTraceString(e)
                    }

                    // Listeners are skipped while session is null; each receives the error code,
                    // message and detail code.
                    for (listener in listeners) {
                        val cfg = session
                        if (cfg != null) {
                            listener.onLoadError(
                                cfg.initParams,
                                ErrorEvent(error.code, error.message, error.details.code)
                            )
                        }
                    }
                }
                return true
            }

            MSG_START_PREPARE -> {
                if (!released && !startBlocked) {
                    try {
                        startPlayback()
                    } catch (e: Throwable) {
                        // Errors other than NoClassDefFoundError propagate; every Exception and
                        // NoClassDefFoundError is turned into a load error.
                        if (e !is Exception && e !is NoClassDefFoundError) throw e
                        val stackTrace = Log.getStackTraceString(e)

                        val errorDetails =
                            ErrorDetails(
                                -1,
                                "startFail",
                                null,
                                stackTrace
                            )
                        // A SourceException with reason 1 maps to 1251, any other SourceException
                        // to 6151, and everything else to 6101.
                        val errorCode: Int = if (e is SourceException) {
                            if (e.reason == 1) 1251 else 6151
                        } else {
                            6101
                        }
                        mainHandler!!.obtainMessage(
                            MSG_LOAD_ERROR,
                            DetailedError(
                                errorCode,
                                ErrorMessages.forCode(errorCode),
                                errorDetails
                            )
                        )
                            .sendToTarget()
                    }
                }
                return true
            }

            // The message object must be a Boolean newSession flag. Listeners get onPlayerInfo
            // before onLoaded.
            MSG_VDO_LOADED -> {
                if (released) return true

                loaded = true
                val newSession = message.obj as Boolean
                val analytics = this.analytics

                if (analytics != null) {
                    try {
                        val obj = JSONObject()
                        obj.put("newSession", newSession)
                        analytics.logEvent(
                            "loaded",
                            obj.toString()
                        )
                    } catch (e: Exception) {
                        Log.getStackTraceString(e)
                    }
                }

                for (listener in listeners) {
                    val cfg = session
                    if (cfg != null) {
                        listener.onPlayerInfo(selectionInfo)
                        listener.onLoaded(cfg.initParams)
                    }
                }

                // Only when newSession is false are video groups (type 2) scanned and the highest
                // supported bitrate pushed to the player.
                if (!newSession) {
                    val excluded = y.f_2<Track>(0)
                    val currentPlayer = player
                    if (currentPlayer != null) {
                        val included = ArrayList<Track>()
                        val availableBitrates = HashSet<Int>()
                        // trackIndex counts every group, not just video groups, so the index given
                        // to createTrack matches the one in collectAvailableTracks.
                        val iterator = currentPlayer.x().a.listIterator(0)
                        var maxBitrate = 0
                        var trackIndex = 0

                        while (iterator.hasNext()) {
                            val trackGroupHolder = iterator.next() as t0_2
                            val group = trackGroupHolder.b
                            val type = group.c
                            if (type == 2) {
                                for (channel in 0 until group.a) {
                                    val formatSupport = trackGroupHolder.d[channel]
                                    // Only tracks whose support value is 4 or 3 and whose format.i
                                    // is positive are considered.
                                    if (formatSupport == 4 || formatSupport == 3) {
                                        val format = group.d[channel]
                                        if (format.i > 0) {
                                            val descriptor =
                                                ByteCodec.createTrack(
                                                    trackIndex,
                                                    group.b,
                                                    channel,
                                                    type,
                                                    format
                                                )

                                            // Every considered format.i goes into the broadcast
                                            // set, including formats the device is then found not
                                            // to support.
                                            availableBitrates.add(format.i)
                                            if (!ListUtils.isFormatSupported(
                                                    this.context,
                                                    format
                                                )
                                            ) excluded.add(descriptor)
                                            else {
                                                val bitrate = descriptor.bitrate
                                                if (maxBitrate < bitrate) maxBitrate = bitrate
                                                included.add(descriptor)
                                            }
                                        }
                                    }
                                }
                            }
                            trackIndex++
                        }

                        // Example: included bitrates 800000 and 2500000 make i(2500000). If
                        // nothing was included, maxBitrate stays 0 and the parameters are left
                        // unchanged.
                        if (maxBitrate != 0) {
                            trackParams = trackParams!!.a().i(maxBitrate).b()
                            currentPlayer.J(trackParams)
                        }

                        val supportedTracks = included.toTypedArray()
                        val unsupportedTracks = excluded.toTypedArray()

                        if (analytics != null) {
                            try {
                                for (descriptor in supportedTracks) {
                                    logTrackSupport(descriptor, "yes")
                                }

                                for (trackDescription in unsupportedTracks) {
                                    logTrackSupport(trackDescription, "no")
                                }
                            } catch (e: Exception) {
                                Log.getStackTraceString(e)
                            }
                        }

                        // The bitrate set is broadcast even when it is empty.
                        val availabilityChange = Intent(ACTION_PLAYBACK_DATA)
                        availabilityChange.putExtra("available_bitrate_set", availableBitrates)
                        A0.c_2.a(this.context)
                            .c(availabilityChange)
                    }
                }

                // Encoded data is handled after the listeners are notified. JSON and encoding
                // failures are logged and skipped.
                val encodedData = session!!.encodedData
                if (encodedData != null) {
                    try {
                        applyEncodedData(encodedData)
                    } catch (e: JSONException) {
                        Log.getStackTraceString(e)
                    } catch (e: UnsupportedEncodingException) {
                        Log.getStackTraceString(e)
                    }
                }
                return true
            }

            MSG_BUFFERING_CHANGED -> return true

            // Unlike the load-error path there is no once-only guard here, so every playback error
            // reaches the listeners.
            MSG_EXOPLAYER_PLAYBACK_ERROR -> {
                if (released) return true

                val error = message.obj as DetailedError
                try {
                    val analytics = this.analytics
                    if (analytics != null) {
                        ErrorReporter.reportPlaybackError(
                            analytics,
                            ByteCodec.getDeviceInfo(this.context),
                            error
                        )
                    }
                } catch (e: Exception) {
                    Log.getStackTraceString(e)
                }
                // A localized message keyed by the error code replaces the error's own message
                // when the localizer map contains that code.
                val messages = Localizer.getInstance(this.context).errorMessages as HashMap<*, *>
                val errorCode = error.code
                val errorMessage =
                    if (messages.containsKey(errorCode)) (messages[errorCode] as LocalizedError).message else error.message

                for (listener in listeners) {
                    val cfg = session
                    if (cfg != null) {
                        listener.onError(
                            cfg.initParams,
                            ErrorEvent(errorCode, errorMessage, error.details.code)
                        )
                    }
                }
                return true
            }

            MSG_TRACKS_CHANGED -> {
                try {
                    // The object must be a Pair of two Track arrays, available first and selected
                    // second. A wrong type is logged and no listener is called.
                    val tracks = message.obj as Pair<*, *>
                    val availableTracks = tracks.first as Array<Track>
                    val selectedTracks = tracks.second as Array<Track>
                    for (listener in listeners) listener.onTracksChanged(
                        availableTracks,
                        selectedTracks
                    )
                } catch (e: ClassCastException) {
                    Log.getStackTraceString(e)
                }
                return true
            }

            MSG_PLAYER_STATE_CHANGED -> {
                // arg1 carries the active flag, with any non-zero value meaning true, and arg2
                // carries the state.
                val active = message.arg1 != 0
                val state = message.arg2

                for (listener in listeners) {
                    listener.onPlayerStateChanged(
                        state,
                        active
                    )
                }
                return true
            }

            MSG_MEDIA_ENDED -> {
                if (released) return true

                for (listener in listeners) {
                    val cfg = session
                    if (cfg != null) {
                        listener.onMediaEnded(cfg.initParams)
                    }
                }
                return true
            }

            MSG_SPEED_CHANGED -> {
                val speed = message.obj as Float
                for (listener in listeners) listener.onPlaybackSpeedChanged(speed)
                return true
            }

            // Before loading is reported an error goes to the once-only load path; after it, to
            // the playback-error path. It is re-posted, so it is handled on a later turn of the
            // main looper.
            MSG_VDO_ERROR -> {
                if (!loaded) mainHandler!!.obtainMessage(MSG_LOAD_ERROR, message.obj)
                    .sendToTarget()
                else mainHandler!!.obtainMessage(
                    MSG_EXOPLAYER_PLAYBACK_ERROR,
                    message.obj
                ).sendToTarget()
                return true
            }

            MSG_TIMELINE_CHANGED -> {
                // The object must be a Pair with an Int second. Listeners receive no arguments,
                // and a cast failure here is not caught.
                val change = message.obj as Pair<*, *>
                val timeline = change.first as VdoTimeline?
                val reason = change.second as Int
                for (listener in listeners) {
                    listener.onTimelineChanged()
                }
                return true
            }

            else -> return false
        }
    }

    /**
     * Does nothing when videoSize is the x0_2.e instance, when either side is not positive, when
     * the host is gone, or when the aspect ratio is locked. hostRef itself must not be null.
     */
    fun onVideoSizeChanged(videoSize: x0_2) {
        val host = hostRef!!.get()
        if (videoSize !== x0_2.e) {
            val width = videoSize.a
            if (width > 0) {
                val height = videoSize.b
                if (height > 0 && host != null) {
                    val view = host.player
                    if (width > 0 && height > 0 && !view.aspectRatioLocked) {
                        val pixelRatio = videoSize.d
                        // Example: 1920×1080 with a ratio of 1 gives 1.777…. A pixel ratio of zero
                        // or below counts as 1. width * Float gives a Float result, so the
                        // division is not integer division.
                        val aspectRatio = width * (if (pixelRatio > 0f) pixelRatio else 1f) / height
                        view.videoAspectRatio = aspectRatio
                        val resizeMode = view.resizeMode
                        val contentFrame = view.thumbnailLayer
                        if (contentFrame != null) {
                            val videoFrame = view.videoLayer
                            if (videoFrame != null) {
                                val overlayFrame = view.overlayLayer
                                if (overlayFrame != null && aspectRatio != 0f) {
                                    // Mode 1 sets the video and thumbnail layers to the ratio, and
                                    // sets the overlay only when a pending ratio is non-zero. Mode
                                    // 2 sets all three to -1. Other modes only store
                                    // videoAspectRatio.
                                    if (resizeMode == 1) {
                                        videoFrame.setAspectRatio(aspectRatio)
                                        contentFrame.setAspectRatio(view.videoAspectRatio)
                                        val overlayRatio = view.pendingAspectRatio
                                        if (overlayRatio != 0f) {
                                            overlayFrame.setAspectRatio(overlayRatio)
                                        }
                                    } else if (resizeMode == 2) {
                                        videoFrame.setAspectRatio(-1.0f)
                                        contentFrame.setAspectRatio(-1.0f)
                                        overlayFrame.setAspectRatio(-1.0f)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * This and getBufferedPercentage use !!, so both throw without a player.
     */
    final override fun seekToDefaultPosition() {
        player!!.j()
    }

    final override fun getBufferedPercentage(): Int {
        return player!!.k()
    }

    /**
     * Reports 0 when there is no player.
     */
    final override fun getDuration(): Long {
        val currentPlayer = player
        return if (currentPlayer != null) currentPlayer.l() else 0L
    }

    /**
     * A new TimelineWrapper is made on each call.
     */
    final override fun getTimeline(): VdoTimeline {
        return TimelineWrapper(player!!.m())
    }

    /**
     * Picks a start point and seeks there under lock. Without a session it returns without
     * seeking.
     */
    fun applyResumePosition(resumeSetting: ResumeSetting) {
        synchronized(lock) {
            val cfg = session ?: return
            try {
                val initParams = cfg.initParams
                val playbackInfo = initParams.playbackInfo
                // mediaId is the videoId when there is no playbackInfo, and is otherwise extracted
                // from playbackInfo. It keys the resume row read next.
                mediaId = if (playbackInfo == null) initParams.videoId else ByteCodec.extractMediaId(playbackInfo)
            } catch (e: UnsupportedEncodingException) {
                Log.getStackTraceString(e)
            } catch (e: JSONException) {
                Log.getStackTraceString(e)
            }

            val saved = resumeDatabase.getResumeEntry(mediaId)
            var resumedFromStore = false
            var savedPosition: Int
            // 1 = SDK, 2 = SERVER, 3 = CLIENT, 4 = NONE
            var resumeSource: Int
            // A stored row gives source 3. Its first value must be a numeric String and its second
            // a Date.
            if (saved != null) {
                resumeSource = 3
                savedPosition = try {
                    val position = saved.first as String?
                    val lastPlayedAt = saved.second as Date?
                    val parsed = Integer.parseInt(position)
                    try {
                        var chosen = parsed
                        if (resumeSetting.enabled) {
                            val serverPosition = resumeSetting.position
                            val validity = resumeSetting.localValidityMs
                            val age = System.currentTimeMillis() - lastPlayedAt!!.time
                            // With resume enabled and a non-zero validity, a row older than the
                            // validity loses to the server position, and the source becomes 2.
                            // Example: a validity of 86400000 and a last play two days ago switch
                            // to the server position.
                            if (validity != 0L && validity < age) {
                                chosen = serverPosition.toInt()
                                resumeSource = 2
                            }
                        }
                        chosen
                    } catch (e: Exception) {
                        -1
                    }
                } catch (e: Exception) {
                    resumeSource = 4
                    -1
                }
            } else {
                // No stored row: the server position with source 2 when enabled, otherwise 0 with
                // source 4. That value is stored as a new row with the current local time, and an
                // insert failure is only logged.
                val source: Int
                if (resumeSetting.enabled) {
                    savedPosition = resumeSetting.position.toInt()
                    source = 2
                } else {
                    source = 4
                    savedPosition = 0
                }
                val values = ContentValues()
                values.put("mediaId", mediaId)
                values.put("position", savedPosition.toString())
                values.put(
                    "last_played_at",
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
                )
                try {
                    resumeDatabase.insert("auto_resume", values)
                } catch (e: SQLiteException) {
                    Log.getStackTraceString(e)
                }
                resumeSource = source
            }

            val current = session!!
            val initParams = current.initParams
            var startPosition = initParams.resumePosition
            // Without clipping, an explicit resumePosition outside clipStart..clipEnd is replaced
            // by clipStart; for example, 500 with a clip of 1000–5000 becomes 1000.
            if (!initParams.clipEnabled) {
                val clipStart = initParams.clipStart
                if (startPosition < clipStart || startPosition > initParams.clipEnd) {
                    startPosition = clipStart
                }
            } else {
                // With clipping and a valid positive range, the saved position is made relative to
                // clipStart. Example: 30000 in a clip of 10000–60000 becomes 20000, and 5000
                // becomes 0.
                val clipStart = initParams.clipStart
                if (clipStart > 0L) {
                    val clipEnd = initParams.clipEnd
                    if (clipEnd > 0L && clipEnd > clipStart) {
                        val position = savedPosition.toLong()
                        savedPosition = if (position >= clipStart && position <= clipEnd) {
                            (position - clipStart).toInt()
                        } else {
                            0
                        }
                    }
                }
            }

            // A negative session startPosition counts as 0.
            val startOverride = Math.max(current.startPosition, 0)
            // When resume is not enabled in the init params, the server's autoResume decides, and
            // a null value counts as false.
            val resumeAllowed = if (!session!!.initParams.resumeEnabled) {
                true == config!!.serverConfig.playbackSettings.autoResume
            } else {
                true
            }

            // Precedence: a positive start override first, then the saved position when
            // resumePosition is negative and resume is allowed, otherwise the explicit
            // resumePosition with source 1.
            if (startOverride > 0) {
                startPosition = startOverride.toLong()
                resumeSource = if (session!!.startPosition != 0) 4 else 1
            } else if (startPosition < 0L) {
                if (resumeAllowed) {
                    startPosition = savedPosition.toLong()
                    resumedFromStore = true
                } else {
                    startPosition = 0L
                }
            } else {
                resumeSource = 1
            }

            val currentPlayer = player!!
            // restart from the beginning when the start point is within the last five seconds
            if (!session!!.isLive && durationMs - startPosition <= 5000L) {
                // Example: durationMs 600000 and a start point of 596000 differ by 4000, so
                // playback seeks to 0.
                currentPlayer.d(0L)
            } else {
                currentPlayer.d(startPosition)
            }
            if (resumeAllowed && resumedFromStore) {
                currentPlayer.g(session!!.playWhenReady)
            } else {
                currentPlayer.g(session!!.playWhenReady)
            }

            // Analytics gets a source name only when the source is not 4 and the start point is
            // non-zero; for example, source 2 with a start of 20000 sends "SERVER".
            if (resumeSource != 4 && startPosition != 0L) {
                val analytics = this.analytics
                val source = when (resumeSource) {
                    1 -> "SDK"
                    2 -> "SERVER"
                    3 -> "CLIENT"
                    4 -> "NONE"
                    else -> throw NullPointerException()
                }
                analytics?.setResumeSource(source)
            }
        }
    }

    /**
     * Does nothing without a player or trackParams. trackParams is seeded in startPlayback, so
     * selections made before that are dropped.
     */
    fun selectTrack(track: Track) {
        val currentPlayer = player ?: return
        val params = trackParams ?: return
        // Track.NONE and Track.ADAPTIVE are checked by identity and handled before any index
        // decoding.
        if (track === Track.NONE) {
            trackParams = params.a().m(3, true).b()
            currentPlayer.J(trackParams)
            return
        }
        if (track === Track.ADAPTIVE) {
            trackParams = params.a().d(2).g(false).h(false).b()
            currentPlayer.J(trackParams)
            return
        }
        // the low five bits hold the track position inside its group
        val index = track.index
        val trackIndex = index and 0x1f
        if ((index shr 5 and 0xff) >= 0 && trackIndex >= 0) {
            val groups = currentPlayer.x().a
            // Only types 1, 2 and 3 are mapped; any other type becomes -1 and ends in no change.
            val type = when (track.type) {
                2 -> 2
                1 -> 1
                3 -> 3
                else -> -1
            }
            val iterator = groups.listIterator(0)
            var match: t0_2? = null
            while (iterator.hasNext()) {
                val candidate = iterator.next() as t0_2
                val group = candidate.b
                // The first group matching both type and groupId is used.
                if (group.c == type && group.b == track.groupId) {
                    match = candidate
                    break
                }
            }
            if (match == null) return
            if (type != -1) {
                val group = match.b
                trackParams = trackParams!!.a().d(type).m(type, false).a(o0_2(group, trackIndex)).b()
                currentPlayer.J(trackParams)
                if (type == 2) {
                    val bitrate = group.d[trackIndex].i
                    PreferenceStore.getInstance()
                    val context = this.context
                    var maxBitrate = 0
                    for (available in collectAvailableTracks()) {
                        if (available.type == 2) {
                            val availableBitrate = available.bitrate
                            if (maxBitrate < availableBitrate) maxBitrate = availableBitrate
                        }
                    }
                    // The stored quality is the chosen bitrate plus 1000000 when it equals the
                    // highest available video bitrate, otherwise plus 50000. Example: with a top
                    // of 2500000, choosing 2500000 stores 3500000 and choosing 800000 stores
                    // 850000.
                    val quality = bitrate + (if (bitrate == maxBitrate) 1000000 else 50000)
                    context!!.getSharedPreferences("com_ralronia_aegis_session", 0).edit().putInt("quality", quality)
                        .apply()
                }
            }
        }
    }

    /** The loading indicator the request showed is hidden once the engine is ready. */
    fun updateReady(ready: Boolean) {
        // Nothing happens when viewRef is unset or cleared. A referent that is not a ProgressView
        // makes the cast throw.
        val indicator = viewRef?.get() as ProgressView? ?: return
        indicator.loading = !ready
        indicator.invalidate()
    }

    /**
     * analytics is read with !!; in this class it is called only from a block that has already
     * checked analytics.
     */
    fun logTrackSupport(track: Track, supported: String) {
        try {
            val obj = JSONObject()
            obj.put("type", track.type)
            obj.put("codec", track.codec)
            obj.put("height", track.height)
            obj.put("width", track.width)
            obj.put("supported", supported)
            // Each track is logged as its own JSON event, with supported set to "yes" or "no".
            analytics!!.logTrack(obj.toString())
        } catch (e: JSONException) {
            e.message
        }
    }

    /**
     * Posts MSG_VDO_LOADED and then prepareRunnable, both on the main looper, so the loaded
     * handling runs first. Removing prepareRunnable first keeps only one copy of it queued.
     */
    fun notifyLoaded(newSession: Boolean) {
        if (!prepareScheduled) {
            prepareScheduled = true
            mainHandler!!.obtainMessage(MSG_VDO_LOADED, newSession).sendToTarget()
            mainHandler!!.removeCallbacks(prepareRunnable!!)
            mainHandler!!.post(prepareRunnable!!)
        }
    }

    override fun stop() {
        // released is set first, so messages still queued when stop returns are ignored by the
        // guarded handlers.
        released = true

        val currentPlayer = player
        // Only an ExoPlayer is paused here. The playWhenReady setter also writes the flag into the
        // session just before the session is cleared.
        if (currentPlayer != null && currentPlayer is ExoPlayer) {
            this.playWhenReady = false
        }

        val task = pendingTask
        if (task != null) {
            task.callback = null
            (task.handler as Handler).removeCallbacks(task)
        }

        player?.r(exoListener)

        A0.c_2.a(this.context)
            .d(playbackErrorReceiver)
        A0.c_2.a(this.context)
            .d(settingsReceiver)

        // Per-session state is reset so a new session can be loaded. prepareScheduled and loaded
        // start over, but released stays true.
        session = null
        mediaId = null
        sourceUrl = null
        licenseToken = null
        durationMs = 0
        selectionInfo = null
        captionTracks.clear()
        totalPlayed = 0
        totalCovered = 0
        prepareScheduled = false
        loaded = false
    }

    /**
     * Clears queued work on both handlers and ends the background thread. It does not unregister
     * receivers or detach the player listener, which stop does.
     */
    override fun release() {
        context = null
        listeners.clear()
        captionTracks.clear()
        viewRef = null
        surfaceView = null
        hostRef = null
        listenerRef = null
        exoListener = null
        mainHandler!!.removeCallbacksAndMessages(null)
        prepareRunnable = null
        mainHandler = null
        playbackHandler!!.removeCallbacksAndMessages(null)
        playbackThread.quitSafely()
        playbackHandler = null
    }

    @Throws(
        UnsupportedEncodingException::class,
        JSONException::class
    )
    /**
     * The input must be Base64 without line wrapping and decode to UTF-8 text. Markers parsed from
     * it are handed to a TaskRunner on the main looper; an empty result does nothing.
     */
    fun applyEncodedData(info: String) {
        val decoded = String(
            Base64.decode(info, Base64.NO_WRAP),
            charset("UTF-8")
        )
        val values = ByteCodec.parseMarkers(decoded)

        if (values.isEmpty()) return

        mainHandler!!.post(TaskRunner(this, values, 11))
    }

    /**
     * Applies all player-side choices for a session and hands the player its media item. It does
     * nothing without a session.
     */
    fun preparePlayer() {
        val cfg = session ?: return
        var tech: String? = null
        // Non-live downloaded content runs prepareOffline and drops preferredTracks; live content
        // skips both.
        if (!cfg.isLive) {
            if (cfg.offlineState.isDownloaded()) {
                prepareOffline()
            }
            preferredTracks = if (session!!.offlineState.isDownloaded()) null else session!!.preferredTracks
        }

        val tracks = captionTracks
        val defaultCaption = ByteCodec.findDefaultCaption(this.context, tracks)
        val current = session!!
        val captionLanguage = current.initParams.preferredCaptionLanguage
        PreferenceStore.getInstance()
        val savedCaption = this.context!!.getSharedPreferences("com_ralronia_aegis_session", 0)
            .getString("caption", null)
        var hasSavedCaption = false
        // The saved caption language counts only when one of captionTracks has that language.
        for (captionTrack in tracks) {
            if (captionTrack.language == savedCaption) {
                hasSavedCaption = true
                break
            }
        }

        val currentPlayer = player!!
        // Caption language priority: a remembered language for non-live content, then the
        // session's captionLanguage, then the init params' preferred language, then the default
        // caption's language. Example: with no saved caption and no session language, a preferred
        // "fr" wins over a default "en".
        if (!session!!.isLive && config!!.serverConfig.playbackSettings.rememberCaption && hasSavedCaption) {
            trackParams = trackParams!!.a().k(savedCaption).b()
            currentPlayer.J(trackParams)
        } else {
            val sessionCaption = current.captionLanguage
            if (sessionCaption != null) {
                trackParams = trackParams!!.a().k(sessionCaption).b()
                currentPlayer.J(trackParams)
            } else if (!ByteCodec.isNullOrEmpty(captionLanguage)) {
                trackParams = trackParams!!.a().k(captionLanguage).b()
                currentPlayer.J(trackParams)
            } else if (defaultCaption != null) {
                val defaultLanguage = defaultCaption.language
                if (!ByteCodec.isNullOrEmpty(defaultLanguage)) {
                    trackParams = trackParams!!.a().k(defaultLanguage).b()
                    currentPlayer.J(trackParams)
                }
            }
        }

        // Bitrate caps apply only to non-live content that is not downloaded.
        val latest = session!!
        if (!latest.isLive && !latest.offlineState.isDownloaded()) {
            val maxBitrate = session!!.initParams.maxBitrateKbps
            // always true here, so the saved quality branch is skipped
            val adaptiveQuality: Boolean? = java.lang.Boolean.TRUE
            var appliedSavedBitrate = false

            if (adaptiveQuality == false) {
                PreferenceStore.getInstance()
                val savedBitrate = this.context!!.getSharedPreferences("com_ralronia_aegis_session", 0)
                    .getInt("quality", 0)
                if (savedBitrate > 0) {
                    trackParams = trackParams!!.a()
                        .i(savedBitrate).b()
                    currentPlayer.J(trackParams)
                    appliedSavedBitrate = true
                }
            } else {
                // maxBitrateKbps is multiplied by 1000; for example, 3000 gives i(3000000). Values
                // of 0 or below, or Int.MAX_VALUE, fall back to desiredBitrate from the metadata.
                if (maxBitrate > 0 && maxBitrate < Int.MAX_VALUE) {
                    trackParams = trackParams!!.a()
                        .i(maxBitrate * 1000).b()
                    currentPlayer.J(trackParams)
                } else {
                    try {
                        val metadata = session!!.metadata ?: throw JSONException("null not allowed")
                        val savedBitrateFromConfig = JSONObject(metadata).optInt("desiredBitrate")
                        // optInt returns 0 for a missing key, so metadata without desiredBitrate
                        // leaves the parameters as they are. Null metadata is logged as a
                        // JSONException.
                        if (savedBitrateFromConfig > 0) {
                            trackParams = trackParams!!.a()
                                .i(savedBitrateFromConfig * 1000).b()
                            currentPlayer.J(trackParams)
                        }
                    } catch (e: JSONException) {
                        Log.getStackTraceString(e)
                    }
                }
            }

            // These two settings are applied on every non-live, non-downloaded preparation, after
            // any cap.
            trackParams = trackParams!!.a().h(
                session!!.initParams.preferHighBitrate
            ).g(
                session!!.initParams.allowQualityFallback || appliedSavedBitrate
            ).b()
            currentPlayer.J(trackParams)
        }

        val userAgent = ByteCodec.getUserAgent(this.context, "VdoExo")
        Handler(Looper.getMainLooper())
        var mediaItem = buildMediaItem(userAgent, securityLevel)
        // Extras for the media item. isOffline is set only for non-live content, and the init
        // params travel as Base64 of their marshalled Parcel bytes.
        val bundle = Bundle()
        val forBundle = session!!
        if (!forBundle.isLive) {
            bundle.putBoolean("isOffline", forBundle.offlineState.isDownloaded())
        }
        bundle.putString("metaData", session!!.metadata)
        bundle.putString("mediaId", session!!.initParams.videoId)
        val initParams = session!!.initParams
        val parcel = Parcel.obtain()
        parcel.writeParcelable(initParams, 0)
        val bytes = parcel.marshall()
        parcel.recycle()
        val encodedParams = Base64.encodeToString(bytes, Base64.DEFAULT)
        bundle.putString("vdoInitParams", encodedParams)
        bundle.putBoolean("isAudio", config!!.isAudio)

        var metadata: O_2?
        try {
            val jsonConfig = PlayerJsonConfig(session!!.metadata)
            val custom = session!!.initParams.mediaMetadata
            // Custom media metadata wins over the JSON config for title, subtitle and artwork;
            // otherwise the first poster URL is the artwork.
            val title = if (custom != null) custom.title else jsonConfig.config.optString("title")
            val subtitle = if (custom != null) custom.subtitle else jsonConfig.getDescription()
            val artwork = if (custom != null) {
                custom.artworkUri
            } else if (jsonConfig.getPosterUrls() != null && jsonConfig.getPosterUrls().size >= 1) {
                Uri.parse(jsonConfig.getPosterUrls()[0])
            } else {
                null
            }
            val builder = N_2()
            builder.m = artwork
            builder.a = title
            builder.e = title
            builder.g = subtitle
            builder.H = bundle
            metadata = O_2(builder)
        } catch (e: JSONException) {
            Log.getStackTraceString(e)
            metadata = null
        }
        if (metadata != null) {
            val itemBuilder = mediaItem.a()
            itemBuilder.l = metadata
            mediaItem = itemBuilder.a()
        }

        val clipParams = session!!.initParams
        val clipStart = clipParams.clipStart
        // Clipping needs clipStart below durationMs and a positive start or end. While durationMs
        // is still 0, a non-negative clipStart is never clipped.
        if (clipStart < durationMs && (clipStart > 0L || clipParams.clipEnd > 0L)) {
            val start = Math.max(clipStart, 0L)
            val params = session!!.initParams
            var end = params.clipEnd
            // An end of 0 or below, or of Int.MAX_VALUE or more, becomes Long.MIN_VALUE, which the
            // second check accepts.
            if (end <= 0L || end >= 2147483647L) {
                end = Long.MIN_VALUE
            }
            if (params.clipEnabled) {
                val itemBuilder = mediaItem.a()
                val clipBuilder = A_2()
                val startUs = D_2.Q(start)
                H0.c_2.e(startUs >= 0L)
                clipBuilder.a = startUs
                val endUs = D_2.Q(end)
                H0.c_2.e(endUs == Long.MIN_VALUE || endUs >= 0L)
                clipBuilder.b = endUs
                val clipping = B_2(clipBuilder)
                val clipCopy = A_2(0)
                clipCopy.a = clipping.b
                clipCopy.b = clipping.d
                clipCopy.c = clipping.e
                clipCopy.d = clipping.f
                clipCopy.e = clipping.g
                itemBuilder.d = clipCopy
                mediaItem = itemBuilder.a()
            }
        }

        // Repeat mode and autoPlay are set before the item is handed over with L, and b() is
        // called last.
        currentPlayer.e(session!!.repeatMode)
        currentPlayer.g(session!!.initParams.autoPlay)
        currentPlayer.L(mediaItem)
        currentPlayer.b()
        try {
            // tech is the first entry of the metadata's "tech" array. Missing metadata, a missing
            // array or an empty array all leave it null.
            val metadataJson = session!!.metadata ?: throw JSONException("null not allowed")
            val techArray = JSONObject(metadataJson).getJSONArray("tech")
            val techs = arrayOfNulls<String>(techArray.length())
            for (i in 0 until techArray.length()) {
                techs[i] = techArray.getString(i)
            }
            tech = techs[0]
        } catch (e: Exception) {
            // the tech list is optional
        }
        // The resume position is applied here only for live content, tech h6, or downloaded
        // content; other cases return without it.
        // (Those take it when the licence answer brings the server's resume setting: LicenseCallback.)
        if (!session!!.isLive && !"h6".equals(tech, ignoreCase = true)) {
            val offline = session!!.offlineState
            if (offline == null || !offline.isDownloaded()) {
                return
            }
        }
        // This call passes a newly constructed ResumeSetting rather than one received from a
        // server.
        applyResumePosition(ResumeSetting())
    }

    /**
     * Keeps tracks whose support value is 4 or 3. Text tracks also need a non-null format.b, and
     * video tracks need a positive format.i and device support. Order follows the player's groups,
     * which exportCaptions relies on.
     */
    fun collectAvailableTracks(): Array<Track> {
        val currentPlayer = player ?: return arrayOf()
        val tracks = ArrayList<Track>()
        val iterator = currentPlayer.x().a.listIterator(0)
        var groupIndex = 0
        while (iterator.hasNext()) {
            val holder = iterator.next() as t0_2
            val group = holder.b
            val type = group.c
            for (i in 0 until group.a) {
                val support = holder.d[i]
                if (support == 4 || support == 3) {
                    val format = group.d[i]
                    if ((type != 3 || format.b != null) && (type != 2 || format.i > 0)) {
                        val track = ByteCodec.createTrack(groupIndex, group.b, i, type, format)
                        if (type != 2 || ListUtils.isFormatSupported(this.context, format)) {
                            tracks.add(track)
                        }
                    }
                }
            }
            groupIndex++
        }
        return tracks.toTypedArray()
    }

    /**
     * Collects tracks flagged in e from groups whose b() is true. Output follows HashMap iteration
     * over group indices, not necessarily the group order.
     */
    fun collectSelectedTracks(): Array<Track> {
        val currentPlayer = player ?: return arrayOf()
        val groups = currentPlayer.x().a
        val selected = HashMap<Int, t0_2>()
        val iterator = groups.listIterator(0)
        var groupIndex = 0
        while (iterator.hasNext()) {
            val holder = iterator.next() as t0_2
            if (holder.b()) {
                selected[groupIndex] = holder
            }
            groupIndex++
        }
        val tracks = ArrayList<Track>()
        for (entry in selected.entries) {
            val group = entry.value.b
            val type = entry.value.b.c
            val groupId = group.b
            for (i in 0 until group.a) {
                if (entry.value.e[i]) {
                    val format = group.d[i]
                    if ((type != 3 || format.b != null) && (type != 2 || format.i > 0)) {
                        tracks.add(ByteCodec.createTrack(entry.key, groupId, i, type, format))
                    }
                }
            }
        }
        return tracks.toTypedArray()
    }

    /**
     * False without parameters, when z or y is set on them, or for downloaded content. Otherwise
     * true only with more than one selected video track; for example, two selected video tracks
     * give true.
     */
    fun hasMultipleVideoTracks(): Boolean {
        val params = trackParams ?: return false
        var switchable = false
        if (!params.z && !params.y) {
            val cfg = session
            if (cfg != null) {
                val offline = cfg.offlineState
                if (offline != null && offline.isDownloaded()) {
                    return false
                }
            }
            var videoTracks = 0
            for (track in collectSelectedTracks()) {
                if (track.type == 2) videoTracks++
            }
            if (videoTracks > 1) switchable = true
        }
        return switchable
    }

    /**
     * Called by preparePlayer for non-live downloaded content, before caption and bitrate choices
     * are made.
     */
    abstract fun prepareOffline()

    /**
     * Receives the user agent built with the "VdoExo" tag and the current securityLevel.
     * preparePlayer then adds metadata and clipping to the returned item.
     */
    abstract fun buildMediaItem(userAgent: String?, level: SecurityLevel?): M_2

    abstract fun mapError(error: o_2?): DetailedError?

    abstract fun loadSession(config: SessionConfig?)

    companion object {
        // Values of Message.what handled in handleMessage; any other value returns false there.
        const val MSG_LOAD_ERROR = 1
        const val MSG_START_PREPARE = 2
        const val MSG_VDO_LOADED = 101
        const val MSG_BUFFERING_CHANGED = 102
        const val MSG_EXOPLAYER_PLAYBACK_ERROR = 103
        const val MSG_TRACKS_CHANGED = 104
        const val MSG_PLAYER_STATE_CHANGED = 105
        const val MSG_MEDIA_ENDED = 106
        const val MSG_SPEED_CHANGED = 107
        const val MSG_VDO_ERROR = 108
        const val MSG_TIMELINE_CHANGED = 109

        // Broadcast action strings. The first four are registered in init; ACTION_PLAYBACK_DATA is
        // sent after loading.
        private const val ACTION_VDO_PLAYBACK_EXCEPTION = "action_vdo_playback_exception"
        private const val ACTION_VDO_TC_TP = "action_vdo_tc_tp"
        private const val SERVER_RESUME_SETTING_ACTION = "server_resume_setting_action"
        private const val ENF_BLOCKED_ACTION = "enf_blocked_action"
        private const val ACTION_PLAYBACK_DATA = "action_playback_data"

        // Reports an error to analytics with its details copied and an extra true flag. Listeners
        // are not notified. Any failure, including a cast failure on the detail fields, is only
        // logged.
        @JvmStatic
        fun reportPlaybackFailure(player: CalvaRixBase, error: DetailedError) {
            try {
                val errDetail = error.details
                val modified = ErrorDetails(
                    errDetail.code,
                    errDetail.reason as String?,
                    errDetail.info as String?,
                    errDetail.stackTrace as String?,
                    true
                )

                val mutedError = DetailedError(error.code, error.message, modified)

                val analytics = player.analytics
                if (analytics != null) {
                    ErrorReporter.reportPlaybackError(
                        analytics,
                        ByteCodec.getDeviceInfo(player.context),
                        mutedError
                    )
                }
            } catch (je: Exception) {
                Log.getStackTraceString(je)
            }
        }

        // Walks the cause chain and matches an IllegalStateException or IllegalArgumentException
        // whose message contains "setSurface". For example, a RuntimeException caused by
        // IllegalStateException("setSurface failed") returns true.
        @JvmStatic
        fun isSurfaceError(error: RuntimeException): Boolean {
            var throwable: Throwable? = error
            while (throwable != null) {
                if (throwable is IllegalStateException || throwable is IllegalArgumentException) {
                    val msg = throwable.message
                    if (msg != null && msg.contains("setSurface")) return true
                }
                throwable = throwable.cause
            }
            return false
        }
    }
}
