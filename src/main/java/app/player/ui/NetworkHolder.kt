package app.player.ui

import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper
import app.player.ui2.VdoControlOverlay

/** When the network comes back, a player stopped by a retryable error plays again. */
class NetworkHolder(private val fragment: CalvaRixFragment2) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        Handler(Looper.getMainLooper()).post {
            val controls = fragment.playerControlView ?: return@post
            if (controls.isRetryableError) {
                VdoControlOverlay.showError(controls, null)
                fragment.currentPlayer?.retry()
            }
        }
    }
}
