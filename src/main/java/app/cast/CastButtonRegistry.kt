package app.cast

import androidx.mediarouter.app.MediaRouteButton
import java.lang.ref.WeakReference

/** The Cast buttons on screen, held weakly, so they can all be updated when the routes change. */
object CastButtonRegistry {
    @JvmField val lock = Any()
    @JvmField val buttons: MutableCollection<WeakReference<MediaRouteButton>> = ArrayList()
}
