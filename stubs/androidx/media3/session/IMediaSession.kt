// Stands in for media3's IMediaSession under the invented name app.dispatch3.SessionBinder: the session's
// binder as a controller calls it.
package app.dispatch3

import android.os.Bundle
import android.os.RemoteException
import android.view.Surface
import androidx.media3.common.BundleListRetriever

interface SessionBinder {
    @Throws(RemoteException::class)
    fun setTrackParams(caller: Any?, seq: Int, parameters: Bundle)

    @Throws(RemoteException::class)
    fun setPlaybackParams(caller: Any?, seq: Int, parameters: Bundle)

    @Throws(RemoteException::class)
    fun setVideoSurface(caller: Any?, seq: Int, surface: Surface?)

    @Throws(RemoteException::class)
    fun setMediaEntries(caller: Any?, seq: Int, items: BundleListRetriever, resetPosition: Boolean)
}
