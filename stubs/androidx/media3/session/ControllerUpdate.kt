// Stands in for media3's MediaControllerImplBase update task under the invented name app.dispatch3.ControllerUpdate.
package app.dispatch3

interface ControllerUpdate {
    fun runOnController(impl: ControllerImpl)
}
