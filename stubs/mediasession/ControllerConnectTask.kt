// Stands in for media3's step that hands a built controller to its holder, under the invented name
// mediasession.ControllerConnectTask.
package mediasession

import app.dispatch3.MainHandler
import app.dispatch3.MediaController2

class ControllerConnectTask(private val holder: MainHandler, private val controller: MediaController2, private val kind: Int) : Runnable {
    override fun run() {
        holder.setController(controller)
    }
}
