// Stands in for a library's shared video surface under the invented name app.display.SurfaceHolder: its
// texture, its surface and the callbacks of the players drawing on it.
package app.display

import android.graphics.SurfaceTexture
import android.view.Surface

interface SurfaceHolder {
    var surfaceTexture: SurfaceTexture?
    var surface: Surface?
    val callbacks: List<*>
}
