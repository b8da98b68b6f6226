// Stands in for a library's surface callback under the invented name app.surface.SurfaceCallback: the
// player it hands a new surface to.
package app.surface

import android.view.Surface

interface SurfaceCallback {
    val player: Player

    interface Player {
        fun setSurface(surface: Surface?)
    }
}
