package app.ui

import android.os.SystemClock
import app.player.CalvaRixBase
import app.position.PositionTask

/**
 * Runs once the engine has loaded, then every second while it lives: adds the time played and the media
 * time covered since the last run to the engine's totals, saves the position for auto-resume, and tells the
 * listeners the position and the buffered percentage.
 */
class PrepareTask(private val owner: CalvaRixBase) : Runnable {
    private var lastRealtimeMs = -1L
    private var lastPositionMs = 0L

    override fun run() {
        if (owner.released || owner.session == null) return
        val now = SystemClock.elapsedRealtime()
        val position = owner.currentPosition
        if (lastRealtimeMs >= 0 && owner.isPlaying()) {
            val elapsed = now - lastRealtimeMs
            owner.totalPlayed += elapsed
            val covered = position - lastPositionMs
            // A jump past what playing could cover in the time is a seek, not watched media.
            if (covered > 0 && covered <= elapsed * owner.playbackSpeed * 2) owner.totalCovered += covered
            owner.playbackHandler?.post(PositionTask(owner, position, 1))
        }
        for (listener in owner.listeners) {
            listener.onProgress(position)
            listener.onBufferUpdate(owner.getBufferedPercentage().toLong())
        }
        lastRealtimeMs = now
        lastPositionMs = position
        owner.mainHandler?.postDelayed(this, 1000L)
    }
}
