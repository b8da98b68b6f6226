package dialogs

import android.content.DialogInterface

/** Discards the feedback: closes the dialog. */
class FeedbackDiscardListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
