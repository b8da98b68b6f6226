/*
 * Shows an alert dialog whose OK button, when otp and playbackInfo are both set, asks a new
 * DownloadSession for the media's download options. The request carries the host fragment's
 * customPlayerId. Received options become a record that the offline media manager enqueues, and a
 * failure is only logged. If either value is null, OK only closes the dialog.
 */
package dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.DialogFragment
import app.dispatch.OfflineMediaManager
import app.download.DownloadOptions
import app.download.DownloadSession
import app.download.ResultCallback
import app.format.SizeFormatter
import app.model.ErrorEvent
import app.player.ui.UiStateListener

/** The save-offline dialog: OK asks the playback API for the media's download options and queues the download. */
class SaveOfflineDialog(private val otp: String?, private val playbackInfo: String?, private val mediaId: String?,
          private val holder: UiStateListener) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The session and the manager get the application context, which outlives the dialog. The
        // builder keeps the fragment's own context.
        val context = requireContext().applicationContext
        return AlertDialog.Builder(requireContext()).setTitle(SizeFormatter.getLabel(context, "saveOffline"))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                if (otp != null && playbackInfo != null) {
                    // holder.fragment is read when OK is clicked, not when the dialog is built.
                    DownloadSession(context).downloadOptionsWithOtp(otp, playbackInfo, holder.fragment.customPlayerId, object : ResultCallback {
                        override fun onOptionsReceived(options: DownloadOptions) =
                            OfflineMediaManager.getInstance(context).enqueue(options.toRecord())

                        override fun onOptionsNotReceived(error: ErrorEvent) {
                            // The failure is logged under "SaveOffline" with its code and message.
                            // Nothing is enqueued, and the dialog shows nothing further.
                            Log.w("SaveOffline", "$mediaId: ${error.code} ${error.message}")
                        }
                    })
                }
            }
            .setNegativeButton(android.R.string.cancel, null).create()
    }
}
