/*
 * One registry per process tracks which network callbacks it has handed to ConnectivityManager.
 */
package app.player.state

import android.content.Context
import android.net.ConnectivityManager

/** Registers the player fragment's network callbacks with the system for as long as it is started. */
class StateRegistry private constructor(context: Context) {
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * add and remove return false for a duplicate or an absent callback, so the system is then not
     * called; repeated register or unregister calls do nothing.
     */
    private val registered = HashSet<ConnectivityManager.NetworkCallback>()

    fun register(callback: ConnectivityManager.NetworkCallback) {
        if (registered.add(callback)) connectivity.registerDefaultNetworkCallback(callback)
    }

    fun unregister(callback: ConnectivityManager.NetworkCallback) {
        if (registered.remove(callback)) connectivity.unregisterNetworkCallback(callback)
    }

    companion object {
        private var instance: StateRegistry? = null

        /**
         * Built on the application context and synchronized, so two threads cannot create two
         * instances.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): StateRegistry =
            instance ?: StateRegistry(context.applicationContext).also { instance = it }
    }
}
