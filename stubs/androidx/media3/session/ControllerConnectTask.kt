// Stands in for a media3 MediaController.Builder lambda under the readable name ControllerConnectTask: kind 0
// hands the built controller to its future.
package androidx.media3.session

class ControllerConnectTask(private val holder: MediaControllerHolder, private val controller: MediaController, kind: Int) : Runnable {
    override fun run() {
        holder.setController(controller)
    }
}
