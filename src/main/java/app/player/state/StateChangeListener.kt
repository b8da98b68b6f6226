package app.player.state

import app.player.ui.CalvaRixFragment2
import com.google.android.gms.cast.framework.CastStateListener

/** The Cast button shows only while Cast devices are around (kind 3; state 1 is no devices). */
class StateChangeListener(private val fragment: CalvaRixFragment2, private val kind: Int) : CastStateListener {
    override fun onCastStateChanged(newState: Int) {
        fragment.playerControlView?.setCastVisibility(newState != 1)
    }
}
