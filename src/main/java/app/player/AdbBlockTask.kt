package app.player

/** Runs after USB debugging was reported: the engine stops playing and starts nothing more. */
class AdbBlockTask(private val owner: CalvaRixBase, private val kind: Int) : Runnable {
    override fun run() {
        owner.startBlocked = true
        owner.playWhenReady = false
    }
}
