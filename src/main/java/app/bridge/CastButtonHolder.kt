package app.bridge

import android.view.View
import app.player.ui.CalvaRixFragment2

/** The player fragment's save-offline button (kind 4): a tap offers the save-offline menu item. */
class CastButtonHolder(private val fragment: CalvaRixFragment2, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.lifecycleObserver.q("saveOffline", 0, 4)
    }
}
