// Stands in for media3's IMediaSession: the session's binder as a controller calls it.
package androidx.media3.session

import android.os.Bundle
import android.os.RemoteException
import android.view.Surface
import androidx.media3.common.BundleListRetriever

/**
 * Only four calls, unlike media3's IMediaSession, which also has play, pause and more.
 */
interface IMediaSession {
    @Throws(RemoteException::class)
    fun setTrackSelectionParameters(caller: Any?, seq: Int, parameters: Bundle)

    @Throws(RemoteException::class)
    fun setPlaybackParameters(caller: Any?, seq: Int, parameters: Bundle)

    @Throws(RemoteException::class)
    fun setVideoSurface(caller: Any?, seq: Int, surface: Surface?)

    @Throws(RemoteException::class)
    fun setMediaItemsWithResetPosition(caller: Any?, seq: Int, items: BundleListRetriever, resetPosition: Boolean)
}
