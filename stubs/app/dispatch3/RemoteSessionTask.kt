// Stands in for media3's MediaControllerImplBase.RemoteSessionTask under the invented name
// app.dispatch3.RemoteSessionTask: a call on the session's binder.
package app.dispatch3

import android.os.RemoteException

interface RemoteSessionTask {
    @Throws(RemoteException::class)
    fun runRemote(binder: SessionBinder, seq: Int)
}
