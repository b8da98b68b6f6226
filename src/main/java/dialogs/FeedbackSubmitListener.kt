package dialogs

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.widget.EditText

/** Submits the feedback: the code names no place to send it, so it is logged with its media; the dialog closes. */
class FeedbackSubmitListener(context: Context, private val rating: kotlin.jvm.internal.Ref.IntRef, private val text: EditText,
          otp: String, private val playbackInfo: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        Log.i("Feedback", "$playbackInfo: ${rating.element} ${text.text}")
        dialog.dismiss()
    }
}
