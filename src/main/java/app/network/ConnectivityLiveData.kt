/*
 * Publishes whether the device has a default network, registering its callback only while the
 * LiveData has active observers.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.LiveData

/** Whether the device has a network, watched while anyone observes. */
class ConnectivityLiveData : LiveData<Boolean>() {
    /**
     * Must be set before the first observer becomes active, because onActive reads it.
     */
    lateinit var connectivityManager: ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = postValue(true)

        override fun onLost(network: Network) = postValue(false)
    }

    override fun onActive() {
        // Sets the current state at once; the callback reports later changes.
        value = connectivityManager.activeNetwork != null
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    override fun onInactive() {
        connectivityManager.unregisterNetworkCallback(callback)
    }
}
