package app.player.ui2

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ResultCallback
import app.format.SizeFormatter
import app.task.OverlayTask
import captions.CaptionCue
import java.util.Locale

/**
 * The caption search results: each cue (start in ms, text) whose text holds the query, inside the
 * clip when the video is clipped, with times shown from the clip's start. A tap hands the cue's
 * start to the task.
 */
class CaptionSearchAdapter(
    private val context: Context,
    private val clipped: Boolean,
    private val clipStartMs: Long,
    private val clipEndMs: Long,
    private val task: OverlayTask,
) : RecyclerView.Adapter<CaptionSearchAdapter.Row>(), ResultCallback {
    /** The cues to search, as (start ms, text): the selected caption file's, set by the player. */
    @JvmField val cues = ArrayList<Pair<Long, String>>()
    private val results = ArrayList<Pair<Long, String>>()

    /** Keeps the cues matching the query, case-insensitively, and returns how many matched. */
    fun filter(query: String): Int {
        val q = query.lowercase(Locale.getDefault())
        results.clear()
        for (cue in cues) {
            if (clipped && (cue.first < clipStartMs || cue.first > clipEndMs)) continue
            if (q.isNotEmpty() && cue.second.lowercase(Locale.getDefault()).contains(q)) results.add(cue)
        }
        notifyDataSetChanged()
        return results.size
    }

    override fun setFiles(files: ArrayList<*>) {
        for (cue in files) if (cue is CaptionCue) cues.add(cue.begin to cue.text)
    }

    override fun setErrorCode(code: Int) {}

    override fun getItemCount(): Int = results.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row = Row(TextView(context))

    override fun onBindViewHolder(holder: Row, position: Int) {
        val (startMs, text) = results[position]
        val shown = if (clipped) startMs - clipStartMs else startMs
        holder.text.text = SizeFormatter.formatTime(shown.toInt()) + "  " + text
        holder.text.setOnClickListener { task.seekTo(startMs) }
    }

    class Row(val text: TextView) : RecyclerView.ViewHolder(text)
}
