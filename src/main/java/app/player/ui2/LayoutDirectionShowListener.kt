/*
 * Copies one layout direction onto a dialog's decor view and onto a SearchView once the dialog is
 * shown. With kind 0 the owner is a VdoControlOverlay, and its own direction goes to the window of
 * its searchDialog. Any other kind takes the direction from the configuration of the AlertDialog
 * owner.
 */
package app.player.ui2

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.KeyEvent
import androidx.appcompat.widget.SearchView

class LayoutDirectionShowListener(
    private val owner: KeyEvent.Callback,
    private val searchView: SearchView,
    private val kind: Int
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        when (kind) {
            0 -> {
                val controlOverlay = owner as VdoControlOverlay
                // Throws if searchDialog or its window is null.
                controlOverlay.searchDialog?.window!!.decorView.layoutDirection =
                    controlOverlay.layoutDirection
                searchView.layoutDirection = controlOverlay.layoutDirection
            }
            else -> {
                val alertDialog = owner as AlertDialog
                val direction = alertDialog.context.resources.configuration.layoutDirection
                // The window is forced non-null, so this throws if the alert has no window.
                alertDialog.window!!.decorView.layoutDirection = direction
                searchView.layoutDirection = direction
            }
        }
    }
}
