// Stands in for media3's MediaSession.ControllerInfo under the invented name app.dispatch3.ControllerInfo.
package app.dispatch3

class ControllerInfo(@JvmField val packageName: String, @JvmField val uid: Int)
