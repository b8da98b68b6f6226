package app.errors

import app.player.ui2.VdoControlOverlay

/** Player error codes that a retry can clear, so the error view offers a tap to retry. */
object ErrorCodes {
    @JvmField val retryable: Collection<Int> = VdoControlOverlay.retryErrorCodes
}
