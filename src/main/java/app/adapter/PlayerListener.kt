package app.adapter

import app.model.ErrorEvent
import app.model.MediaConfig
import app.model.Track

/** Receives a player's events; each method is named after the event the platform view sends to Dart. */
interface PlayerListener {
    fun onLoading(window: PlaybackWindow?)
    fun onLoaded(window: PlaybackWindow?)
    fun onLoadError(window: PlaybackWindow?, error: ErrorEvent?)
    fun onError(window: PlaybackWindow?, error: ErrorEvent?)
    fun onMediaEnded(window: PlaybackWindow?)
    fun onTracksChanged(available: Array<Track>?, selected: Array<Track>?)
    fun onPlayerStateChanged(state: Int, playWhenReady: Boolean)
    fun onPlaybackSpeedChanged(speed: Float)
    fun onBufferUpdate(percent: Long)
    fun onProgress(position: Long)
    fun onPlayerReady()
    fun onPlayerInfo(mediaConfig: MediaConfig?)
    fun onTimelineChanged() {}
}
