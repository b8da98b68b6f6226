// Stands in for a media3 MediaController.Builder lambda under the invented name
// mediasession.ControllerConnectTask: kind 0 hands the built controller to its future.
package mediasession

import app.dispatch3.MainHandler
import app.dispatch3.MediaController2

class ControllerConnectTask(private val holder: MainHandler, private val controller: MediaController2, kind: Int) : Runnable {
    override fun run() {
        holder.setController(controller)
    }
}
