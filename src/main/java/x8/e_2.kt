package x8

import android.content.DialogInterface

/** Discards the feedback: closes the dialog. */
class e_2 : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
