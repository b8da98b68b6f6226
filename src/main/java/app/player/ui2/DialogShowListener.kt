/*
 * Adjusts a bottom-sheet dialog when it is shown, with kind choosing the case. Kind 0 treats
 * target as a PlayerOptionsSheet and resizes the sheet container of the dialog being shown. Any
 * other kind treats target as the BottomSheetDialog itself and calls H(3) on the behavior of its
 * sheet container.
 */
package app.player.ui2

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ralronia.aegis.R

class DialogShowListener(val target: Any, val kind: Int) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        when (kind) {
            0 -> {
                val sheet = target as PlayerOptionsSheet
                applyLandscapeSize(sheet, di as BottomSheetDialog)
            }
            else -> {
                val dialog = target as BottomSheetDialog
                val container = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                // The container is forced non-null, so this throws if the dialog has no
                // design_bottom_sheet view.
                BottomSheetBehavior.from(container!!).H(3)
            }
        }
    }

    // In landscape the sheet only takes 60% of the screen width
    private fun applyLandscapeSize(sheet: PlayerOptionsSheet, dialog: BottomSheetDialog) {
        // Returns without resizing when the dialog has no sheet container.
        val c = dialog.findViewById<View>(R.id.design_bottom_sheet) ?: return
        val metrics = sheet.o().displayMetrics
        val lp = c.layoutParams
        // On a 2400-pixel-wide display the sheet becomes 1440 pixels wide, and the fraction is
        // truncated toward zero.
        lp.width = (metrics.widthPixels * 0.6).toInt()
        c.layoutParams = lp
    }
}
