package app.core

import app.adapter.PlaybackWindow
import app.callbacks.ResultCallback

/** What the engine offers besides the CalvaRix player interface. */
interface PlayerCore {
    fun updateInitParams(params: PlaybackWindow?)
    fun exportCaptions(target: String?, callback: ResultCallback)
    fun reportAdbDetected()
    val isSeekable: Boolean
    fun seekToDefaultPosition()
}
