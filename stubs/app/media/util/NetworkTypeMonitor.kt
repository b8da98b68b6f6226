// Stands in for media3's NetworkTypeObserver: the network type, with media3's values (1 offline, 2 Wi-Fi,
// 7 Ethernet, 8 other).
package app.media.util

import android.content.Context
import android.net.ConnectivityManager

class NetworkTypeMonitor(private val context: Context) {
    @Suppress("DEPRECATION")
    fun getNetworkType(): Int {
        val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        return when {
            info == null || !info.isConnected -> 1
            info.type == ConnectivityManager.TYPE_WIFI -> 2
            info.type == ConnectivityManager.TYPE_ETHERNET -> 7
            else -> 8
        }
    }
}
