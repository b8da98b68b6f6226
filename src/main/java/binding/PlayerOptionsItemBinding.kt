package binding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** View binding of layout player_options_item: the row root, its icon and its text. */
class PlayerOptionsItemBinding(
    val root: LinearLayout,
    val icon: ImageView,
    val title: TextView,
    val kind: Int = 20,
)
