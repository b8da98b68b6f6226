package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper

/** Tells the listener, on the main thread, each time the device gains or loses its network, until stopped. */
class NetworkMonitor(context: Context, private val listener: (Boolean) -> Unit) {
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val main = Handler(Looper.getMainLooper())
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            main.post { listener(true) }
        }

        override fun onLost(network: Network) {
            main.post { listener(false) }
        }
    }

    init {
        connectivity.registerDefaultNetworkCallback(callback)
    }

    fun stop() {
        connectivity.unregisterNetworkCallback(callback)
    }
}
