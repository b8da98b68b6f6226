package app.adapter

import androidx.media3.common.Timeline
import app.callbacks.ResultCallback
import app.media.PlaybackParams
import app.model.MediaConfig
import app.model.Track
import app.options.OptionValue
import model.Metadata
import model.PlaybackStats

/**
 * The player as the app, the platform view and the controls see it. The in-process delegate, the
 * engine and the Cast player implement it. Members that only some players have get default bodies.
 */
interface CalvaRix {
    val currentPosition: Long
    val bufferedPosition: Long
    val playbackState: Int
    var playbackSpeed: Float
        get() = 1f
        set(value) {}
    var playWhenReady: Boolean

    /** True when the video quality can be switched: more than one video track is selectable. */
    val isVideoSwitchable: Boolean
        get() = false

    fun isPlaying(): Boolean = playWhenReady && playbackState == 3
    fun seekTo(positionMs: Long)
    fun switchSource(window: PlaybackWindow?)
    fun getAvailableTracks(): Array<Track>
    fun getSelectedTracks(): Array<Track>
    fun setTrackSelections(tracks: Array<Track>)
    fun getOption(key: String): Any?
    fun setOption(key: String, value: OptionValue?)
    fun getTrackInfo(): MediaConfig? = null
    fun exportCaptions(target: String?, callback: ResultCallback) {}
    fun retry()
    fun addListener(listener: PlayerListener?)
    fun removeListener(listener: PlayerListener?)
    fun getTimeline(): VdoTimeline = VdoTimeline { Timeline.Window() }
    fun stop()
    fun getDuration(): Long = 0L
    fun getBufferedPercentage(): Int
    fun isMuted(): Boolean
    fun setMuted(muted: Boolean) {}
    fun pause() {
        playWhenReady = false
    }
    fun getVideoSize(): VideoSize = VideoSize.EMPTY
    fun getPlaybackParams(): PlaybackParams? = null
    fun hasActiveRequest(): Boolean = false
    fun isLive(): Boolean = false
    fun isSpeedControlSupported(): Boolean = true
    fun getCurrentWindowIndex(): Int = 0
    fun getVolume(): Float = 1f
    fun setVolume(volume: Float) {}
    fun getContentPosition(): Long = currentPosition
    fun isPlayingAd(): Boolean = false
    fun getStats(): PlaybackStats? = null
    fun isLoadingMedia(): Boolean = false
    fun getVideoInfo(): SegmentSource? = null
    fun getMetadata(): Metadata? = null
    fun release() {}
}
