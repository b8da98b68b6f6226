/*
 * Shows an alert dialog whose OK button gathers the ids of all downloads in the offline manager's
 * store. It drops the id passed as current_playing_media_id and hands the remaining ids to a
 * DispatchTask on the manager's task handler.
 */
package dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.dispatch.DispatchTask
import app.dispatch.OfflineMediaManager
import app.format.SizeFormatter

/** The clear-offline-videos dialog: OK deletes every saved video but the one playing (current_playing_media_id). */
class ClearOfflineVideosDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // With no arguments or no such key, current is null, so the filter below removes only a
        // null key.
        val current = arguments?.getString("current_playing_media_id")
        return AlertDialog.Builder(context).setTitle(SizeFormatter.getLabel(context, "clearOfflineVideos"))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val downloads = OfflineMediaManager.getInstance(context)
                // The store is read only when the posted block runs on the task handler's looper,
                // not at the moment OK is pressed.
                downloads.taskHandler.post {
                    val ids = downloads.downloadStore.getDownloads(null).keys.filter { it != current }
                    DispatchTask(downloads, ids.toTypedArray(), 0).run()
                }
            }
            .setNegativeButton(android.R.string.cancel, null).create()
    }
}
