/*
 * Fills the option rows of a PlayerOptionsSheet. The sheet's viewType decides how each entry of
 * the list is read and shown: speed multipliers, track options, chapters with start times, or size
 * strings. The item count is the list size, or zero for a null list. New rows inflate
 * player_options_item and are wrapped in a binding and a PlayerOptionsViewHolder. Binding then
 * sets that holder's title text and icon.
 */
package app.player.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import binding.PlayerOptionsItemBinding
import l2.U_2
import l2.x_2
import app.model.Chapter
import app.format.SizeFormatter
import com.ralronia.aegis.R
import views.ViewFinder

class PlayerOptionsAdapter(private val owner: PlayerOptionsSheet, private val srcList: ArrayList<*>?) :
    x_2<U_2>() {

    override fun a(): Int {
        return srcList?.size ?: 0
    }

    override fun d(holder: U_2, i: Int) {
        val viewHolder = holder as PlayerOptionsViewHolder
        val list = srcList
        val text1 = viewHolder.titleView
        val image = viewHolder.iconView
        // viewType 1 expects Floats, 3 and 6 expect TrackOption, 2 expects Chapter, and 4 and 5
        // expect String. Any other value, null included, leaves the row as it was.
        when (owner.viewType) {
            1 -> {
                val floats = list as ArrayList<Float>
                var str: String
                // Values with a tenths digit keep their decimals, whole values are shown as integers
                if ((floats[i] * 10).toInt().mod(10) != 0)
                    // For example, 1.5 gives 15 mod 10 = 5 and shows "1.5x", while 2.0 gives 0 and
                    // shows "2x".
                    str = ("${floats[i]}x")
                else
                    str = ("${floats[i].toInt()}x")
                text1.setText(str)
                // selectedIndex holds the index as a string and is parsed with toInt, so a
                // non-numeric value throws. When it is null, the icon visibility is left
                // unchanged.
                val s = owner.selectedIndex
                if (s != null) {
                    // This compares values, not positions, so every entry equal to the selected
                    // value shows its icon.
                    if (floats[i] == floats[s.toInt()]) image.setVisibility(
                        View.VISIBLE
                    )
                    else image.setVisibility(View.INVISIBLE)
                }
            }
            3, 6 -> {
                // Here i indexes the filtered copy while the count comes from the full list, so
                // the list is expected to hold only TrackOption.
                val operator = list!!.filterIsInstance<TrackOption>()
                text1.setText(operator.get(i).toString())
                val s = owner.selectedIndex
                if (s != null) {
                    if (operator[i] == operator[s.toInt()]) image.setVisibility(View.VISIBLE)
                    else image.setVisibility(View.INVISIBLE)
                }
            }
            2 -> {
                val operator = list!!.filterIsInstance<Chapter>()
                val labelStr = operator[i].title
                val labelStr2 = operator[i].startTime
                var captiontimeStr = "00:00"
                // Any exception, including one raised for a null startTime, keeps the 00:00
                // default.
                try {
                    var timeInInt = labelStr2?.toInt() ?: throw NullPointerException()
                    // startTime counts whole seconds and hours are dropped. For example, 3725
                    // gives 62 minutes, 62 % 60 = 2, and 5 seconds, so it shows "02:05".
                    val mins = (timeInInt / 60) % 60
                    val secs = timeInInt % 60
                    captiontimeStr = String.format("%02d:%02d", mins, secs)
                } catch (e: Exception) {
                }
                // The row reads "title • mm:ss " with a trailing space.
                text1.setText(String.format("%s • %s ", labelStr, captiontimeStr))
                image.setImageResource(R.drawable.ichue_captions)
            }
            4, 5 -> {
                val stringList = list!!.filterIsInstance<String>()
                // Throws if owner.l() returns null.
                text1.setText(SizeFormatter.getLabel(owner.l()!!, stringList[i]))
                image.setImageResource(SizeFormatter.getIconRes(stringList[i]))
            }
            else -> return
        }
    }

    override fun e(parent: ViewGroup, i: Int): U_2 {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.player_options_item, parent, false)
        // missingId follows the lookup in progress, so the exception names the first view that is
        // absent.
        var missingId = R.id.option_icon
        val icon = ViewFinder.findChildViewById(view, R.id.option_icon) as ImageView?
        if (icon != null) {
            missingId = R.id.option_text
            val title = ViewFinder.findChildViewById(view, R.id.option_text) as TextView?
            if (title != null) {
                val itemBinding = PlayerOptionsItemBinding(view as LinearLayout, icon, title, 20)
                return PlayerOptionsViewHolder(this.owner, itemBinding)
            }
        }
        // This is reached only when the icon or the text view is absent. The message carries that
        // view's resource name.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.getResources().getResourceName(missingId)
            )
        )
    }
}
