/*
 * Both submit and each text change run the same adapter filter, and the empty text's visibility
 * follows the match count it returns.
 */
package app.report

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import app.player.ui2.CaptionSearchAdapter
import app.player.ui2.VdoControlOverlay

/** The caption search field (kind 3): each query filters the results; none shows the empty text. */
class QueryListener(
    private val overlay: VdoControlOverlay,
    private val adapter: CaptionSearchAdapter,
    private val emptyText: AppCompatTextView,
    private val kind: Int = 3,
) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        onQueryTextChange(query)
        return true
    }

    override fun onQueryTextChange(newText: String): Boolean {
        val found = adapter.filter(newText)
        // The empty text shows only for a non-empty query that matched nothing; clearing the field
        // hides it.
        emptyText.visibility = if (found == 0 && newText.isNotEmpty()) View.VISIBLE else View.GONE
        return true
    }
}
