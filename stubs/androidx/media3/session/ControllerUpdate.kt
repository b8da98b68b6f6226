// Stands in for media3's MediaControllerImplBase update task under the readable name ControllerUpdate.
package androidx.media3.session

interface ControllerUpdate {
    fun runOnController(impl: MediaControllerImplBase)
}
