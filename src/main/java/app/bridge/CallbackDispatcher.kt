/*
 * Routes callbacks from many unrelated interfaces through one class that keeps a single untyped
 * target, and each method casts that target to the type it needs. Which methods work therefore
 * depends on the constructor used. The methods cover several separate jobs: checking the Play
 * Store version for install referrers, notifying children changes, looking up crypto engines,
 * turning a Flutter-style options map into a PlaybackWindow, recording install referrers,
 * forwarding error events, handling player menu actions, answering a spell-check method-channel
 * call, and starting a player when a future succeeds. Many interface callbacks are deliberately
 * empty or return fixed values.
 */
package app.bridge

import W4.I0_2
import measurement.EventLogger
import measurement.MeasurementHost

import Y1.g0_2
import Y1.m1_2
import Y1.s0_2
import Y1.y1_2
import Y1.z1_2

import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.work.impl.WorkDatabase

import app.locale.Localizer
import app.player.ui.CalvaRixFragment2
import app.player.ui2.VdoControlOverlay
import app.playerconfig.PlaybackInfoCodec
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import app.session.ActionHandler

import dialogs.ClearOfflineVideosDialog
import dialogs.FeedbackDiscardListener
import dialogs.FeedbackRatingLabels
import dialogs.FeedbackRatingListener
import dialogs.FeedbackSubmitListener
import dialogs.SaveOfflineDialog

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.common.collect.ImmutableList

import com.android.installreferrer.api.ReferrerDetails

import java.util.concurrent.ConcurrentHashMap

import java.io.UnsupportedEncodingException
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.HashMap

import javax.crypto.NoSuchPaddingException

import org.json.JSONException

/**
 * A single instance serves only the callbacks that match its target. Calling a method whose cast
 * does not fit the stored target throws ClassCastException. With a null target, every cast to a
 * non-null type throws NullPointerException.
 */
open class CallbackDispatcher :
    com.google.common.util.concurrent.FutureCallback<Any?>, callback.OptionSelectionListener, M1.d_2, T0.l,
    EventLogger, s0_2, crypto.EngineLookup, io.flutter.plugin.common.MethodChannel.MethodCallHandler {

    /**
     * Set once by a constructor and read by every casting method. It is public and mutable, so
     * outside code can swap it.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Chooses the target by code. 13 builds a U0.d_2 from fixed arguments. 14 passes this instance
     * to W.l on API 26 and above, or to W.k_2 below that. Any other value, for example 7, stores
     * an empty ConcurrentHashMap.
     */
    constructor(kind: Int) {
        when (kind) {
            13 -> target = U0.d_2(5, 1.0f, false)
            14 -> target = if (Build.VERSION.SDK_INT >= 26) W.l(this) else W.k_2(this)
            else -> target = ConcurrentHashMap<Any, Any>()
        }
    }

    constructor(workDatabase: WorkDatabase) {
        target = workDatabase
    }

    /**
     * Leaves target null, so only methods that never read target are usable.
     */
    constructor()

    /**
     * Needs a MeasurementHost target. A missing package-manager wrapper, or any exception during
     * lookup such as an absent Play Store package, logs a warning and yields false instead of
     * propagating.
     */
    fun isPlayStoreCompatible(): Boolean {
        // Used as an inclusive lower bound: versionCode 80837300 passes, while 80837299 fails.
        val installReferrerCompatMaxVersion = 80837300
        val service = target as MeasurementHost
        try {
            val packageManagerWrapper = J4.d_2.a(service.context)
            if (packageManagerWrapper == null) {
                val logger = service.logger
                // Run before each use of the logger, on both failure paths.
                MeasurementHost.checkInitialized(logger)
                logger.warnLog.log("Failed to get PackageManager for Install Referrer Play Store compatibility check")
                return false
            }
            // Compares the versionCode of the returned package info against the threshold.
            return packageManagerWrapper.c(
                128,
                "com.android.vending"
            ).versionCode >= installReferrerCompatMaxVersion
        } catch (e: Exception) {
            val logger = service.logger
            MeasurementHost.checkInitialized(logger)
            logger.warnLog.log("Failed to retrieve Play Store version for Install Referrer", e)
            return false
        }
    }


    /**
     * Empty callbacks: these events are accepted and ignored.
     */
    override fun o(i: Int, eventInfo: app.sdk.init.G_2?, i2: Int) {}
    override fun s(i: Int) {}
    override fun t(i: Int, post: z1_2?) {}
    override fun r(i: Int, window: ImmutableList<*>?) {}
    /**
     * Returns the constant 1 for every call.
     */
    override fun u(): Int {
        return 1
    }


    /**
     * Negative j gives 0 and any other j gives -1; for example, a(-3) is 0 and a(0) is -1.
     */
    override fun a(j: Long): Int {
        if (j < 0) return 0
        return -1
    }

    /**
     * For j of zero or more, returns the target itself cast to a list, so the target must be a
     * List. Negative j returns an empty list without touching target.
     */
    override fun p(j: Long): List<Any?> {
        @Suppress("UNCHECKED_CAST")
        if (j >= 0) return (target as List<Any?>)
        return listOf()
    }

    /**
     * Passes whether i equals 0 to H0.c_2.e and then returns 0 regardless of i.
     */
    override fun k(i: Int): Long {
        H0.c_2.e(
            i == 0
        )
        return 0
    }


    override fun b(i: Int, contentControlCondition: m1_2?, contentPosition: E0.Z_2?, z: Boolean, z2: Boolean, i2: Int) {}
    /**
     * The target must be a g0_2, which is also usable as a Z1.B_2. When result and its `a` are
     * both non-null, that value is forwarded; otherwise null is. On either path, a null str throws
     * IllegalArgumentException before anything is called. F runs first, then the same arguments
     * are posted through C on the Z1.B_2 held in impl.e. For example, a result whose `a` is null
     * takes the second path and forwards null.
     */
    override fun f(i: Int, str: String?, result: Y1.b0_2?) {
        val service: Z1.B_2 = target as g0_2
        if (result != null) {
            val extras = result.a
            if (extras != null) {
                val sdkInt = util.Logger2.sdkInt
                if (str == null) {
                    throw IllegalArgumentException("parentId cannot be null in notifyChildrenChanged")
                }
                val impl = service.a
                impl.F(extras, str)
                (impl.e as Z1.B_2).C.post(H7.e_2(impl, str, extras, 16))
                return
            }
        }
        if (str == null) {
            throw IllegalArgumentException("parentId cannot be null in notifyChildrenChanged")
        }
        val impl = service.a
        impl.F(null, str)
        (impl.e as Z1.B_2).C.post(H7.e_2(impl, str, null, 16))
    }

    override fun j(i: Int, contentControlCondition: y1_2?, z: Boolean, z2: Boolean, i2: Int) {}
    override fun e(i: Int, contentControlCondition: E0.Z_2?) {}


    /**
     * Delegates to the EngineWrapper target, passing the requested name and a null second
     * argument.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun getCryptoProvider(i: String): Any? {
        return (target as com.google.crypto.tink.subtle.EngineWrapper<*>).getInstance(i, null)
    }

    /**
     * Future failures are dropped, so only onSuccess has an effect.
     */
    override fun onFailure(th: Throwable) {}
    /**
     * Each of h, i, d and R calls open() on the `a` field of the T0.F_2 target. The index, event
     * info and even the exception passed to i do not change this.
     */
    override fun h(i: Int, eventInfo: app.sdk.init.G_2?) {
        (target as T0.F_2).a.open()
    }

    override fun i(i: Int, eventInfo: app.sdk.init.G_2?, th: Exception?) {
        (target as T0.F_2).a.open()

    }

    override fun d(i: Int, i2: app.sdk.init.G_2?) {
        (target as T0.F_2).a.open()
    }

    override fun R(i: Int, eventInfo: app.sdk.init.G_2?) {
        (target as T0.F_2).a.open()
    }

    /**
     * Ignored callbacks.
     */
    override fun V(i: Int, eventInfo: app.sdk.init.G_2?) {}
    override fun m(i: Int, playerMessage: Y1.t_2?) {}


    override fun g() {}

    /**
     * Requires target to be a Map with a Boolean under "offline". If that key is missing, the cast
     * of null to Boolean throws. Exactly one of three modes sets token, playbackInfo and mediaId:
     * offline, otp, or token. The optional mediaUrl/licenseUrl pair and embedInfoOptions are then
     * layered on top. guard?.t() is called before each builder write whenever the builder has a
     * guard.
     */
    fun buildPlayerParams(): app.adapter.PlaybackWindow {
        val builder = app.adapter.PlaybackWindowBuilder()
        @Suppress("UNCHECKED_CAST")
        val options = target as Map<String, Any?>
        val offline = options["offline"] as Boolean
        val guard = builder.guard
        // Offline mode uses only mediaId and clears token and playbackInfo.
        if (offline) {
            val mediaId = options["mediaId"] as String?
            guard?.t()
            builder.mediaId = mediaId
            builder.offline = true
            builder.token = null
            builder.playbackInfo = null
        } else if (options.containsKey("otp") && options["otp"] != null) {
            val otp = options["otp"] as String?
            guard?.t()
            builder.token = otp
            builder.offline = false
            val playbackInfo = options["playbackInfo"] as String?
            guard?.t()
            builder.playbackInfo = playbackInfo
            builder.offline = false
            try {
                // The media id is derived from playbackInfo. Encoding or JSON failures both
                // surface as IllegalArgumentException("Invalid playback info").
                builder.mediaId = PlaybackInfoCodec.extractMediaId(playbackInfo)
            } catch (e: UnsupportedEncodingException) {
                Log.getStackTraceString(e)
                throw IllegalArgumentException("Invalid playback info")
            } catch (e: JSONException) {
                Log.getStackTraceString(e)
                throw IllegalArgumentException("Invalid playback info")
            }
        } else {
            // Token mode derives playbackInfo from mediaId. Any exception while doing so becomes
            // IllegalArgumentException("Invalid media id").
            val token = options["token"] as String?
            guard?.t()
            builder.token = token
            builder.offline = false
            val mediaId = options["mediaId"] as String?
            guard?.t()
            try {
                builder.playbackInfo = PlaybackInfoCodec.fromMediaId(mediaId)
                builder.offline = false
            } catch (e: Exception) {
                Log.getStackTraceString(e)
                throw IllegalArgumentException("Invalid media id")
            }
        }
        // Both URLs non-null sets both of them. A non-null mediaUrl alone sets it with a null
        // license URL. A licenseUrl without a mediaUrl is ignored.
        if (options.containsKey("mediaUrl") && options.containsKey("licenseUrl") && options["mediaUrl"] != null
            && options["licenseUrl"] != null
        ) {
            builder.setMediaUrls(options["mediaUrl"] as String?, options["licenseUrl"] as String?)
        } else if (options.containsKey("mediaUrl") && options["mediaUrl"] != null) {
            val mediaUrl = options["mediaUrl"] as String?
            guard?.t()
            builder.setMediaUrls(mediaUrl, null)
        }
        // Must be a Map when present. Each option below is applied only if its value is non-null,
        // and otherwise the builder default stays.
        @Suppress("UNCHECKED_CAST")
        val embedInfoOptions = options["embedInfoOptions"] as Map<String, Any?>?
        if (embedInfoOptions != null) {
            if (embedInfoOptions["preferredCaptionsLanguage"] != null) {
                val language = embedInfoOptions["preferredCaptionsLanguage"] as String?
                guard?.t()
                builder.captionLanguage = language
            }
            // Either bound alone enables clipping. A missing start becomes 0 and a missing end
            // becomes Int.MAX_VALUE. For example, endTimeMs=30000 alone gives clipStart 0, clipEnd
            // 30000 and clipEnabled true. The values must be boxed Int; a Long throws
            // ClassCastException.
            if (embedInfoOptions["startTimeMs"] != null || embedInfoOptions["endTimeMs"] != null) {
                val startTimeMs = if (embedInfoOptions["startTimeMs"] != null) embedInfoOptions["startTimeMs"] as Int else 0
                val endTimeMs = if (embedInfoOptions["endTimeMs"] != null) embedInfoOptions["endTimeMs"] as Int else Int.MAX_VALUE
                guard?.t()
                builder.clipStart = startTimeMs.toLong()
                builder.clipEnd = endTimeMs.toLong()
                builder.clipEnabled = true
            }
            if (embedInfoOptions["resumeTimeMs"] != null) {
                val resumeTimeMs = embedInfoOptions["resumeTimeMs"] as Int
                guard?.t()
                builder.resumePosition = resumeTimeMs
            }
            if (embedInfoOptions["maxVideoBitrateKbps"] != null) {
                val maxVideoBitrateKbps = embedInfoOptions["maxVideoBitrateKbps"] as Int
                guard?.t()
                builder.maxBitrateKbps = maxVideoBitrateKbps
            }
            if (embedInfoOptions["disableAnalytics"] != null) {
                val disableAnalytics = embedInfoOptions["disableAnalytics"] as Boolean
                guard?.t()
                builder.disableAnalytics = disableAnalytics
            }
            if (embedInfoOptions["allowAdbDebugging"] != null) {
                val allowAdbDebugging = embedInfoOptions["allowAdbDebugging"] as Boolean
                guard?.t()
                builder.allowAdbDebugging = allowAdbDebugging
            }
            if (embedInfoOptions["autoplay"] != null) {
                val autoplay = embedInfoOptions["autoplay"] as Boolean
                guard?.t()
                builder.autoplay = autoplay
            }
            if (embedInfoOptions["forceLowestBitrate"] != null) {
                val forceLowestBitrate = embedInfoOptions["forceLowestBitrate"] as Boolean
                guard?.t()
                builder.forceLowestBitrate = forceLowestBitrate
            }
            if (embedInfoOptions["forceHighestSupportedBitrate"] != null) {
                val forceHighestSupportedBitrate = embedInfoOptions["forceHighestSupportedBitrate"] as Boolean
                guard?.t()
                builder.forceHighestBitrate = forceHighestSupportedBitrate
            }
            if (embedInfoOptions["techOverride"] != null) {
                // Must be an ArrayList whose elements are Strings. It is copied into a String
                // array.
                val techOverride: Array<String>? =
                    (embedInfoOptions["techOverride"] as ArrayList<*>).toArray(arrayOf<String>())
                guard?.t()
                builder.techOverride = techOverride ?: arrayOf()
            }
            if (embedInfoOptions["configMap"] != null) {
                @Suppress("UNCHECKED_CAST")
                val configMap = embedInfoOptions["configMap"] as HashMap<String, String>?
                guard?.t()
                if (configMap != null) {
                    builder.configMap = configMap
                }
            }
            if (embedInfoOptions["customPlayerId"] != null) {
                val customPlayerId = embedInfoOptions["customPlayerId"] as String?
                guard?.t()
                builder.customPlayerId = customPlayerId
            }
            // Only true is applied. A false value leaves the builder's default autoResume.
            if (embedInfoOptions["allowAutoResume"] != null && embedInfoOptions["allowAutoResume"] as Boolean) {
                guard?.t()
                builder.autoResume = true
            }
        }
        guard?.t()
        // Arguments are positional, so their order must match the PlaybackWindow constructor. Two
        // slots are passed as null. debug, extraData and referrer keep the builder defaults,
        // because this method never sets them.
        return app.adapter.PlaybackWindow(
            builder.token, builder.playbackInfo, builder.captionLanguage, builder.offline, builder.mediaId,
            builder.clipStart, builder.clipEnd, builder.resumePosition, builder.clipEnabled, builder.mediaUrls,
            builder.autoplay, builder.forceLowestBitrate, builder.forceHighestBitrate, builder.maxBitrateKbps,
            builder.techOverride, builder.disableAnalytics, builder.allowAdbDebugging, builder.autoResume,
            builder.customPlayerId, builder.configMap, null, builder.debug, null, builder.extraData, builder.referrer
        )
    }

    /**
     * Both lookups always return null.
     */
    fun createNodeInfo(virtualViewId: Int): W.j_2? {
        return null
    }

    fun findFocusedNode(focus: Int): W.j_2? {
        return null
    }

    /**
     * Does nothing while CrashShieldHandler reports this object as crashing. The cast of target
     * sits outside the try, so a wrong target type escapes the crash shield. Response code 0 reads
     * the referrer, 2 only marks it updated, and any other code writes nothing. In every case that
     * reaches the try, ir.a() is then called with its exceptions swallowed.
     */
    fun recordInstallReferrer(i: Int) {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        val ir = target as e3.a_2

        try {

            when (i) {
                0 -> run referrer@{
                    val response: ReferrerDetails
                    try {
                        // A RemoteException skips both preference writes but still reaches the
                        // ir.a() call below.
                        response = ir.b()
                    } catch (e: RemoteException) {
                        // The connection is still ended below.
                        return@referrer
                    }
                    val referrer: String?
                    referrer = response.a.getString("install_referrer")
                    // Only referrers containing "fb" or "facebook" are stored. For example,
                    // "utm_source=fbads" is saved, while "utm_source=google" is not, though the
                    // updated flag is still set for it.
                    if (referrer != null && (referrer.contains("fb") || referrer.contains("facebook"))) {

                        FacebookSdk.getApplicationContext().getSharedPreferences(
                            "com.facebook.sdk.appEventPreferences",
                            Context.MODE_PRIVATE
                        )
                            .edit()
                            .putString("install_referrer", referrer)
                            .apply()
                    }


                    // Written for every successful response, so the referrer counts as processed
                    // even when nothing was stored.
                    FacebookSdk.getApplicationContext().getSharedPreferences(
                        "com.facebook.sdk.appEventPreferences",
                        Context.MODE_PRIVATE
                    )
                        .edit()
                        .putBoolean("is_referrer_updated", true)
                        .apply()

                }
                2 -> {
                    FacebookSdk.getApplicationContext().getSharedPreferences(
                        "com.facebook.sdk.appEventPreferences",
                        Context.MODE_PRIVATE
                    )
                        .edit()
                        .putBoolean("is_referrer_updated", true)
                        .apply()

                }
            }



            try {
                ir.a()
            } catch (e: Exception) {
            }


        } catch (th: Throwable) {
            // Any throwable from the calls above is handed to CrashShieldHandler instead of
            // propagating.
            CrashShieldHandler.handleThrowable(th, this)
        }

    }



    /**
     * Casts target to I0_2 before checking arguments. Only a null or empty first argument is
     * accepted; anything else throws IllegalStateException. str2 is not used. The bundle is then
     * logged as an "_err" event from "auto" with the current wall-clock time.
     */
    override fun logEvent(str: String?, str2: String?, bundle: Bundle?) {
        val empty = TextUtils.isEmpty(str)
        val analytics = target as I0_2
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        analytics.H0("auto", "_err", bundle, true, true, System.currentTimeMillis())
    }

    /**
     * Always reports the result as unhandled.
     */
    fun handleResult(i: Int, i2: Int, bundle: Bundle?): Boolean {
        return false

    }




    // Player menu actions: 1 = speed, 2 = seek, 3/6 = track selection, 4 = named menu item.
    override fun q(
        item: Any?,
        i: Int,
        action: Int?
    ) {
        // Stopping here when no player exists is what makes the later currentPlayer!! dereferences
        // hold. A null action still throws at the next line.
        if ((target as CalvaRixFragment2).currentPlayer == null) return

        if (1 == action!!) {
            // Only checks i against the list size. For example, i=10 with four speeds falls back
            // to 1.0f.
            val speed: Float = if (VdoControlOverlay.speedValues.size > i) (VdoControlOverlay.speedValues[i] as Number).toFloat() else 1.0f
            (target as CalvaRixFragment2).currentPlayer!!.playbackSpeed = (
                speed
            )
        } else if (3 == action && item is app.player.ui2.TrackOption) {
            (target as CalvaRixFragment2).currentPlayer!!.setTrackSelections(arrayOf<app.model.Track>(item.track!!))
            // Actions 3 and 6 behave identically and select the single track carried by the
            // option.
            return
        } else if (6 == action && item is app.player.ui2.TrackOption) {
            (target as CalvaRixFragment2).currentPlayer!!.setTrackSelections(arrayOf<app.model.Track>(item.track!!))
            return
        } else if (2 == action && item is app.model.Chapter) {
            (target as CalvaRixFragment2).currentPlayer!!.seekTo(
                Integer.parseInt(item.startTime) * 1000L
            )

        } else if (4 == action && item is String) {
            // Each branch below tests label.contains(clicked), so the clicked text only needs to
            // be a substring of the label, and the first match wins. For example, "cap" opens
            // captions rather than captionSearch, and an empty string also matches captions.
            val menuItemClicked = item.toString()
            val captionslabels: String = "captions"
            val aboutPlayerLabels: String = "aboutPlayer"
            val speed: String = "speed"
            val qualitylabels: String = "quality"
            val chaptersLabels: String = "chapters"


            if (captionslabels.contains(menuItemClicked)) {
                val playerOverlay = (target as CalvaRixFragment2).playerControlView!!
                // Track-menu code 3 is used here, and code 2 for quality below; both pass the
                // quality labels.
                playerOverlay.showTrackMenu(3, playerOverlay.optionsHolder?.config?.options?.qualityLabels)
                return

            } else if (aboutPlayerLabels.contains(menuItemClicked)) {
                showAboutPlayerDialog()


            } else if (speed.contains(menuItemClicked)) {
                val playerOverlay = (target as CalvaRixFragment2).playerControlView!!
                playerOverlay.showSpeedMenu()

            } else if (qualitylabels.contains(menuItemClicked)) {
                val playerOverlay = (target as CalvaRixFragment2).playerControlView!!
                playerOverlay.showTrackMenu(2, playerOverlay.optionsHolder?.config?.options?.qualityLabels)
                return
            } else if (chaptersLabels.contains(menuItemClicked)) {
                val playerOverlay = (target as CalvaRixFragment2).playerControlView!!
                val metaData = playerOverlay.optionsHolder?.chapters

                // When no chapter data is loaded, the click is silently ignored.
                if (metaData != null) {
                    val menuListener = playerOverlay.menuListener
                    val dialogTag: String = playerOverlay.L0.toString()
                    (menuListener as ActionHandler).createActionDialog(
                        dialogTag,
                        2,
                        metaData
                    )
                }
                return
            } else if ("clearOfflineVideos".contains(menuItemClicked)) {
                // Reaches the fragment again through the menu listener's ActionHandler target. The
                // media id can be null if no track info exists.
                val playerOverlay = ((target as CalvaRixFragment2).playerControlView!!.menuListener as ActionHandler).target as CalvaRixFragment2
                val mediaId = playerOverlay.currentPlayer!!.getTrackInfo()?.id
                val bundle = Bundle()
                bundle.putString("current_playing_media_id", mediaId)
                val clearDownloadDialogFragment = ClearOfflineVideosDialog()
                clearDownloadDialogFragment.V(bundle)
                clearDownloadDialogFragment.c0(
                    playerOverlay.childFragmentManager,
                    clearDownloadDialogFragment.javaClass.name
                )
            } else if ("feedback".contains(menuItemClicked)) {
                val fragment = target as CalvaRixFragment2
                val mContext: Context = fragment.requireContext()

                // Both must already be set on the fragment, or the !! throws before any dialog is
                // built.
                val otp: String = (target as CalvaRixFragment2).otp!!
                val playbackInfo: String = (target as CalvaRixFragment2).playbackInfo!!
                // The same IntRef is shared with the picker listener and the submit listener, so
                // the submit handler sees the last chosen rating.
                val feedbackRating = kotlin.jvm.internal.Ref.IntRef()
                val l: LinearLayout = LinearLayout(mContext)
                l.orientation = LinearLayout.VERTICAL
                val layout = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                layout.setMargins(50, 0, 50, 0)
                val r = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    400
                )
                r.setMargins(50, 0, 50, 0)

                // Values 0 to 5 give six positions, matched one-to-one with labels 0 to 5 built
                // below. LABELS therefore needs at least six entries.
                val display: NumberPicker = NumberPicker(mContext)
                display.layoutParams = r
                display.maxValue = 5
                display.minValue = 0
                val feedbackLabels: Array<String> =
                    (0 until 6).map { mContext.getString(FeedbackRatingLabels.LABELS[it]) }.toTypedArray()
                display.displayedValues =
                    feedbackLabels
                display.wrapSelectorWheel = true
                display.setOnValueChangedListener(FeedbackRatingListener(feedbackRating))

                val textFeedback = EditText(mContext)
                textFeedback.layoutParams = layout
                textFeedback.setBackgroundResource(2131231516)
                textFeedback.textSize = 16f
                // Each Localizer lookup passes a key together with a resource string as its second
                // argument.
                val enterMessageLabel: String = Localizer.getInstance(mContext).getString("ENTER_YOUR_FEEDBACK", mContext.getString(2131952044))
                textFeedback.hint = enterMessageLabel
                textFeedback.maxLines = 2

                l.addView(display)
                l.addView(textFeedback)
                val feedbackSubmitButton: String = Localizer.getInstance(mContext).getString("SUBMIT", mContext.getString(2131952071))
                val feedbackDiscardButton: String = Localizer.getInstance(mContext).getString("DISCARD", mContext.getString(2131952041))
                val feedbackDialogTitle: String = Localizer.getInstance(mContext).getString("FEEDBACK_ABOUT_PLAYER", mContext.getString(2131952046))

                val alert = AlertDialog.Builder(mContext)
                    .setPositiveButton(
                        feedbackSubmitButton,
                        FeedbackSubmitListener(mContext, feedbackRating, textFeedback, otp, playbackInfo)
                    )
                    .setNegativeButton(feedbackDiscardButton, FeedbackDiscardListener())
                    .setView(l).setTitle(feedbackDialogTitle).setIcon(2131231518)
                    .show()
                // Stored on the fragment so the fragment keeps a reference to the visible dialog.
                fragment.dialog = alert

            } else if ("captionSearch".contains(menuItemClicked)) {
                (target as CalvaRixFragment2).playerControlView!!.showCaptionSearchDialog()
            } else if ("saveOffline".contains(menuItemClicked)) {
                // Unlike the feedback path, otp, playbackInfo and mediaId may be null here and are
                // passed through as they are.
                val playerOverlay = (target as CalvaRixFragment2)

                val otp = playerOverlay.otp
                val playbackInfo = (target as CalvaRixFragment2).playbackInfo
                val mediaId = (target as CalvaRixFragment2).initParams?.videoId

                // Set before the dialog is shown.
                playerOverlay.fullscreenRestored = true
                val downLoadDialog = SaveOfflineDialog(otp, playbackInfo, mediaId, playerOverlay.controlsStateListener)
                downLoadDialog.c0(
                    playerOverlay.childFragmentManager,
                    downLoadDialog.javaClass.name
                )
            }

        }
    }

    /**
     * Each view lookup may return null, and in that case that view is simply left unchanged.
     */
    private fun showAboutPlayerDialog() {
        val fragment = target as CalvaRixFragment2
        val context: Context = fragment.requireContext()
        val d1 = BottomSheetDialog(context, 2132017506)
        d1.setContentView(2131558590)
        val closeAboutPlayerDialog: View? =
            d1.findViewById<ImageView>(2131362174)
        val player_version: TextView? =
            d1.findViewById<AppCompatTextView>(2131362585)
        val player_text_due: TextView? =
            d1.findViewById<AppCompatTextView>(2131362580)

        player_text_due?.let {
            val defaultPlayerString = context.getString(2131952067)
            it.text = Localizer.getInstance(context)
                .getString("SECURE_VIDEO_STREAMING", defaultPlayerString)
        }
        closeAboutPlayerDialog?.setOnClickListener {
            d1.dismiss()
        }

        player_version?.let {
            // The version text is a fixed literal, not read at runtime.
            it.text = "1.28.10"
        }

        d1.setOnShowListener(app.player.ui2.DialogShowListener(d1, 1))
        d1.show()
        // Saved on the fragment after show(), the same way as the feedback dialog.
        fragment.dialog = d1
    }


    /**
     * The target must be an A4.b_2. If its b is null, every call is answered notImplemented.
     */
    override fun onMethodCall(
        call: io.flutter.plugin.common.MethodCall?,
        p: io.flutter.plugin.common.MethodChannel.Result?
    ) {
        val channel = target as A4.b_2
        if (channel.b as io.flutter.plugin.editing.g_2? == null) {
            return p!!.notImplemented()
        }
        val result = p

        val method: String = call!!.method
        val arguments = call.arguments
        // Only SpellCheck.initiateSpellCheck is handled. Its arguments must be a list of locale
        // then text, for example ["en_US", "helo"].
        if (method != "SpellCheck.initiateSpellCheck") {
            result!!.notImplemented()
        } else {
            try {
                val list = arguments as ArrayList<*>
                val locale = list[0] as String
                val text = list[1] as String
                (channel.b as io.flutter.plugin.editing.g_2).a(locale, text, result)
            } catch (e: IllegalStateException) {
                // Only IllegalStateException is turned into a channel error. Bad argument types or
                // a short list throw out of this method.
                result!!.error("error", e.message, null)
            }
        }

    }

    /**
     * The future's result must be a media3 Player, and it is handed to the CalvaRixView target to
     * initialize playback.
     */
    override fun onSuccess(result: Any?) {
        (target as app.adapter.CalvaRixView).initPlayer(result as androidx.media3.common.Player)
    }

}
