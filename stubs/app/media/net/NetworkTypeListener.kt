// Stands in for media3's NetworkTypeObserver.Listener under the invented name app.media.net.NetworkTypeListener.
package app.media.net

interface NetworkTypeListener {
    fun onNetworkTypeChanged(networkType: Int)
}
