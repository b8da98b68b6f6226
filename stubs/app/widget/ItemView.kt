// Stands in for a RecyclerView item view under the invented name app.widget.ItemView.
package app.widget

import android.content.Context
import android.view.View

class ItemView(context: Context) : View(context)
