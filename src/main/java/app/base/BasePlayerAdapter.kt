/*
 * Adapts one stored target to the PlayerControls and MeasurementScope interfaces, and the
 * constructor used decides what that target holds. Playback methods cast this object to
 * ExoPlayerInstance and read the current window of its timeline into the Timeline.Window kept in
 * target, so they need the no-argument constructor or a Window passed as wrapped. Service getters
 * cast target to MeasurementService, and hasCompatibleVisibility casts it to
 * SpecialEffectsController.Operation. A call that does not match the stored type throws
 * ClassCastException. Navigation methods work out a neighbouring window index and hand the seek
 * itself to the abstract seekInternal.
 */
package app.base

import analytics.AnalyticsCollector
import android.content.Context
import android.view.View
import androidx.fragment.app.SpecialEffectsController
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Timeline
import app.sdk.init.Query
import audio.VolumeListener
import com.google.android.gms.common.internal.Preconditions
import com.google.common.collect.ImmutableList
import com.google.crypto.tink.shaded.protobuf.AbstractMessageLite
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import events.ViewStates
import app.exo.ExoPlayerInstance
import measurement.AudioComponent
import measurement.CueHandler
import measurement.MeasurementScope
import measurement.MeasurementService
import measurement.PlaybackCallback
import measurement.RendererFactory
import shared.ComponentFactory
import util.Logger2
import java.security.GeneralSecurityException
import java.util.Collections

abstract class BasePlayerAdapter : PlayerControls, MeasurementScope {
    /**
     * Set once by whichever constructor runs. When it is a Window, each timeline lookup overwrites
     * it, so its fields only hold the result of the most recent getWindow call.
     */
    val target: Any

    constructor() {
        // A fresh Window serves as the reusable output buffer that every Timeline.getWindow call
        // in this class fills.
        this.target = Timeline.Window()
    }

    constructor(service: MeasurementService) {
        Preconditions.checkNotNull(service)
        this.target = service
    }

    constructor(operation: SpecialEffectsController.Operation) {
        target = operation
    }

    constructor(volumeListener: VolumeListener) {
        target = volumeListener
    }

    constructor(wrapped: Any) {
        target = wrapped
    }

    override fun isCurrentItemLive(): Boolean {
        val player = this as ExoPlayerInstance
        val timeline = player.getCurrentTimeline()
        // An empty timeline short-circuits to false before getWindow, since there is no window at
        // the current index to read.
        return !timeline.isEmpty() && timeline.getWindow(player.getCurrentWindowIndex(), target as Timeline.Window, 0L).isLive()
    }

    override fun isCurrentItemSeekable(): Boolean {
        val player = this as ExoPlayerInstance
        val timeline = player.getCurrentTimeline()
        return !timeline.isEmpty() && timeline.getWindow(player.getCurrentWindowIndex(), target as Timeline.Window, 0L).isSeekable
    }

    override fun getCurrentMediaItem(): MediaItem? {
        val player = this as ExoPlayerInstance
        val timeline = player.getCurrentTimeline()
        if (timeline.isEmpty()) {
            return null
        }
        // Returns null only for an empty timeline; otherwise it returns whatever media item the
        // filled window carries.
        return timeline.getWindow(player.getCurrentWindowIndex(), target as Timeline.Window, 0L).mediaItem
    }

    override fun isCommandAvailable(command: Int): Boolean {
        val player = this as ExoPlayerInstance
        player.verifyApplicationThread()
        return player.availableCommands.contains(command)
    }

    override fun isCurrentItemDynamic(): Boolean {
        val player = this as ExoPlayerInstance
        val timeline = player.getCurrentTimeline()
        return !timeline.isEmpty() && timeline.getWindow(player.getCurrentWindowIndex(), target as Timeline.Window, 0L).isDynamic
    }

    open fun getCurrentDurationMs(): Long {
        val player = this as ExoPlayerInstance
        val timeline = player.getCurrentTimeline()
        if (timeline.isEmpty()) {
            // Unset time.
            return -9223372036854775807L
        }
        // The 0L passed to getWindow is the default-position projection; the window's microsecond
        // duration goes through Logger2.usToMs before it is returned.
        return Logger2.usToMs(timeline.getWindow(player.getCurrentWindowIndex(), target as Timeline.Window, 0L).durationUs)
    }

    override fun pause() {
        (this as ExoPlayerInstance).setPlayWhenReady(false)
    }

    open fun ensureThread() {
        (this as ExoPlayerInstance).verifyApplicationThread()
    }

    override fun seekTo(positionMs: Long) {
        seekToWindow(5, positionMs)
    }

    open fun isPlayingNow(): Boolean {
        val player = this as ExoPlayerInstance
        // All three conditions must hold. For example, state 3 with playWhenReady true but a
        // suppression reason of 1 reports false.
        return player.getPlaybackState() == 3 && player.getPlayWhenReady() && (player.getPlaybackSuppressionReason() == 0)
    }

    override fun clearPlaylist() {
        (this as ExoPlayerInstance).removeMediaItems(0, Int.MAX_VALUE)
    }

    override fun setSpeed(speed: Float) {
        val player = this as ExoPlayerInstance
        val parameters: PlaybackParameters = player.getPlaybackParameters()
        // Only the speed is replaced and the current pitch is carried over. For example, speed 1.5
        // over parameters with pitch 1.0 yields PlaybackParameters(1.5, 1.0).
        player.setPlaybackParameters(PlaybackParameters(speed, parameters.pitch))
    }

    open fun hasCompatibleVisibility(): Boolean {
        val operation = target as SpecialEffectsController.Operation
        val view: View? = operation.fragment.mView
        // States are ints here: 0 when there is no view, 2 for visible.
        val containerVisibility = if (view != null) ViewStates.stateOf(view) else 0
        val finalVisibility = operation.finalState
        // Equal states match outright, and otherwise both sides only need to be non-visible. For
        // example, 0 and 1 gives true, while 2 and 1 gives false.
        return containerVisibility == finalVisibility || containerVisibility != 2 && finalVisibility != 2
    }

    override fun play() {
        (this as ExoPlayerInstance).setPlayWhenReady(true)
    }

    open fun getEmptyMetadata(): Map<*, *> {
        // Collections.emptyMap returns a shared immutable map, so callers must not try to add to
        // it.
        return Collections.emptyMap<Any, Any>()
    }

    /**
     * Each service getter reads one field of the MeasurementService held in target. The audio and
     * cue getters check that field with requireCreated; the renderer factory and playback callback
     * getters use requireInitialized.
     */
    open fun getAudioComponent(): AudioComponent {
        val component = (target as MeasurementService).audioComponent
        MeasurementService.requireCreated(component)
        return component
    }

    open fun getCueHandler(): CueHandler {
        val handler = (target as MeasurementService).cueHandler
        MeasurementService.requireCreated(handler)
        return handler
    }

    override fun getRendererFactory(): RendererFactory {
        val factory = (target as MeasurementService).rendererFactory
        MeasurementService.requireInitialized(factory)
        return factory
    }

    override fun getPlaybackCallback(): PlaybackCallback {
        val callback = (target as MeasurementService).playbackCallback
        MeasurementService.requireInitialized(callback)
        return callback
    }

    override fun hasNextWindow(): Boolean {
        val player = this as ExoPlayerInstance
        val timeline = player.getCurrentTimeline()
        // An empty timeline yields -1, the same value getNextWindowIndex gives when there is no
        // next window, so both cases return false. For example, one item in repeat mode 1 is
        // treated as mode 0 and reports no next window.
        val nextWindowIndex = if (timeline.isEmpty()) -1 else {
            val windowIndex = player.getCurrentWindowIndex()
            player.verifyApplicationThread()
            val repeatMode = player.repeatMode
            player.verifyApplicationThread()
            // Repeat-one navigates like repeat-off.
            timeline.getNextWindowIndex(windowIndex, if (repeatMode == 1) 0 else repeatMode, player.shuffleModeEnabled)
        }
        return nextWindowIndex != -1
    }

    override fun hasPreviousWindow(): Boolean {
        val player = this as ExoPlayerInstance
        val timeline = player.getCurrentTimeline()
        val previousWindowIndex = if (timeline.isEmpty()) -1 else {
            val windowIndex = player.getCurrentWindowIndex()
            player.verifyApplicationThread()
            val repeatMode = player.repeatMode
            player.verifyApplicationThread()
            // Uses the same repeat-mode mapping as hasNextWindow, so repeat-one never makes a
            // previous window appear.
            timeline.getPreviousWindowIndex(windowIndex, if (repeatMode == 1) 0 else repeatMode, player.shuffleModeEnabled)
        }
        return previousWindowIndex != -1
    }

    override fun getContext(): Context {
        return (target as MeasurementService).context
    }

    override fun getAnalyticsCollector(): AnalyticsCollector {
        return (target as MeasurementService).analyticsCollector
    }

    override fun getBandwidthMeter(): ComponentFactory {
        return (target as MeasurementService).componentFactory
    }

    abstract fun generateKeyFromProto(builder: AbstractMessageLite<*, *>): AbstractMessageLite<*, *>

    /**
     * Key handling is left to subclasses. validateKey signals rejection with
     * GeneralSecurityException, and parseFrom signals unreadable bytes with
     * InvalidProtocolBufferException.
     */
    @Throws(GeneralSecurityException::class)
    abstract fun validateKey(key: AbstractMessageLite<*, *>)

    @Throws(InvalidProtocolBufferException::class)
    abstract fun parseFrom(inputStream: ByteString): AbstractMessageLite<*, *>

    abstract fun getQuery(context: Context): Query

    override fun seekToDefaultPosition() {
        // Passes the unset-time value as the position rather than 0, leaving the start point
        // within the current window to seekInternal.
        seekInternal((this as ExoPlayerInstance).getCurrentWindowIndex(), -9223372036854775807L, false)
    }

    open fun seekToPrevious() {
        val player = this as ExoPlayerInstance
        val timeline = player.getCurrentTimeline()
        val previousWindowIndex = if (timeline.isEmpty()) -1 else {
            val windowIndex = player.getCurrentWindowIndex()
            player.verifyApplicationThread()
            val repeatMode = player.repeatMode
            player.verifyApplicationThread()
            timeline.getPreviousWindowIndex(windowIndex, if (repeatMode == 1) 0 else repeatMode, player.shuffleModeEnabled)
        }
        // With no previous window, only the thread check runs and nothing seeks. If the previous
        // index equals the current one, for example a single window in repeat mode 2, seekInternal
        // gets isRepeatingCurrentItem true.
        if (previousWindowIndex == -1) {
            ensureThread()
        } else if (previousWindowIndex == player.getCurrentWindowIndex()) {
            seekInternal(player.getCurrentWindowIndex(), -9223372036854775807L, true)
        } else {
            seekInternal(previousWindowIndex, -9223372036854775807L, false)
        }
    }

    open fun seekToWindow(windowIndex: Int, positionMs: Long) {
        seekInternal((this as ExoPlayerInstance).getCurrentWindowIndex(), positionMs, false)
    }

    open fun seekByOffset(windowIndex: Int, durationMs: Long) {
        val player = this as ExoPlayerInstance
        // The target is clamped to the known duration and to zero. For example, position 10000
        // plus offset 5000 with duration 12000 seeks to 12000, and an offset of -20000 seeks to 0.
        // With an unset duration only the lower bound applies.
        val targetMs = player.getCurrentPosition() + durationMs
        val durationMs = player.getDuration()
        seekToWindow(windowIndex, Math.max(
            if (durationMs != -9223372036854775807L
        ) Math.min(targetMs, durationMs) else targetMs, 0L,
        ),
        )
    }

    override fun seekToMediaItem(positionMs: Long, mediaItem: MediaItem) {
        (this as ExoPlayerInstance).setMediaItems(ImmutableList.of(mediaItem), 0, positionMs)
    }

    override fun setMediaItem(mediaItem: MediaItem) {
        (this as ExoPlayerInstance).setMediaItems(ImmutableList.of(mediaItem))
    }

    override fun addMediaItem(mediaItem: MediaItem) {
        (this as ExoPlayerInstance).addMediaItems(Int.MAX_VALUE, ImmutableList.of(mediaItem))
    }

    open fun seekToAdjacent(windowIndex: Int) {
        val player = this as ExoPlayerInstance
        val timeline = player.getCurrentTimeline()
        val nextWindowIndex = if (timeline.isEmpty()) -1 else {
            val currentIndex = player.getCurrentWindowIndex()
            player.verifyApplicationThread()
            val repeatMode = player.repeatMode
            player.verifyApplicationThread()
            timeline.getNextWindowIndex(currentIndex, if (repeatMode == 1) 0 else repeatMode, player.shuffleModeEnabled)
        }
        // Mirrors seekToPrevious: no next window means only a thread check, and a next index equal
        // to the current one is passed as a repeat of the current item.
        if (nextWindowIndex == -1) {
            ensureThread()
            return
        }
        if (nextWindowIndex == player.getCurrentWindowIndex()) {
            seekInternal(player.getCurrentWindowIndex(), -9223372036854775807L, true)
        } else {
            seekInternal(nextWindowIndex, -9223372036854775807L, false)
        }
    }

    open fun releaseComponent() {
        val callback = (target as MeasurementService).playbackCallback
        MeasurementService.requireInitialized(callback)
        // Only calls verifyState on the playback callback after the requireInitialized check;
        // nothing is torn down here.
        callback.verifyState()
    }

    abstract fun setRepeatModeInternal(repeatMode: Int)

    abstract fun prepareInternal()

    abstract fun releaseInternal()

    abstract fun getCurrentMediaItemInternal(): MediaItem?

    abstract fun seekInternal(windowIndex: Int, positionMs: Long, isRepeatingCurrentItem: Boolean)

}
