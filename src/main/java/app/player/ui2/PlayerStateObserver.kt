/*
 * Routes LiveData updates to the player UI, with kind choosing what the value means. Kind 0 turns
 * padding on a CalvaRixControlView on or off using its stored insets. Kind 1 applies a visibility
 * value to the control panel and its backdrop and can report the controller as hidden. Any other
 * kind shows or hides the Cast control.
 */
package app.player.ui2

import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.player.ui.ControllerVisibilityHandler
import app.player.ui.CalvaRixFragment2
import com.ralronia.aegis.ui.view.CalvaRixControlView

/**
 * owner must be a CalvaRixControlView for kinds 0 and 1, and a CalvaRixFragment2 otherwise. o
 * must match the value type of each kind.
 */
class PlayerStateObserver(private val owner: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when (kind) {
            0 -> {
                val padding = o as Boolean
                val c = owner as CalvaRixControlView
                if (padding) {
                    val insets = c.paddingInsets.e
                    // When the stored value is the same object as LiveData.k, or is null, no
                    // padding is applied and the current padding stays.
                    val values = (if (insets === LiveData.k) null else insets) as IntArray?
                    if (values != null) {
                        c.applyPadding(values)
                    }
                } else {
                    // false sets all four sides to zero.
                    c.applyPadding(intArrayOf(0, 0, 0, 0))
                }
            }
            1 -> {
                val visibility = o as Int
                val c = owner as CalvaRixControlView
                // VISIBLE gives a translucent black backdrop with alpha 0x88. Any other value
                // makes the backdrop fully transparent.
                val bgColor = if (visibility == View.VISIBLE) "#88000000" else "#00000000"
                c.controlPanelParent.setBackgroundColor(Color.parseColor(bgColor))
                val replayVisibility = visibility
                c.controlPanel.visibility = replayVisibility
                val listener = c.controllerVisibilityListener
                if (listener != null) {
                    val handler = listener as ControllerVisibilityHandler
                    Log.i("CalvaRixUIFragment", "controller visibility $visibility")
                    val result: Boolean? = try {
                        true
                    } catch (e: Exception) {
                        false
                    }
                    // onControllerHidden runs only for values other than 0, which is View.VISIBLE,
                    // so both INVISIBLE and GONE count as hidden.
                    if (true == result && visibility != 0) {
                        handler.fragment.onControllerHidden()
                    }
                }
            }
            else -> {
                // The value is whether the device has a network; none (or none known) hides Cast.
                val isCasting = o as Boolean?
                val player = owner as CalvaRixFragment2
                // Nothing happens when playerControlView is null.
                player.playerControlView?.setCastVisibility(isCasting == true)
            }
        }
    }
}
