package app.player.ui2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import binding.PlayerOptionsItemBinding
import l2.U_2

/**
 * One row of the options sheet. A tap hands the row's item, its position and the sheet's view
 * type to the sheet's selection listener, then closes the sheet.
 */
class PlayerOptionsViewHolder(private val owner: PlayerOptionsSheet, binding: PlayerOptionsItemBinding) :
    U_2(binding.root), View.OnClickListener {
    val titleView: TextView = binding.title
    val iconView: ImageView = binding.icon

    init {
        binding.root.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        val position = bindingAdapterPosition
        val items = owner.items
        if (position < 0 || items == null || position >= items.size) return
        owner.selectionListener?.q(items[position], position, owner.viewType)
        owner.dismiss()
    }
}
