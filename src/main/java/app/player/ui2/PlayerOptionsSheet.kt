/*
 * A bottom-sheet fragment that lists options taken from its arguments. The arguments bundle
 * supplies view_type, the selected index as the string "args", and a serializable "list". N copies
 * these into fields and attaches a PlayerOptionsAdapter, which reads viewType, selectedIndex and
 * items back from this sheet. The dialog calls H(4) on its behavior and, in landscape, installs a
 * DialogShowListener that narrows the sheet. C drops the binding, the list view and the listener.
 */
package app.player.ui2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.OptionSelectionListener
import com.google.android.gms.common.api.internal.F_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralronia.aegis.R
import views.ViewFinder

class PlayerOptionsSheet : BottomSheetDialogFragment() {
    var binding: F_2? = null
    var items: ArrayList<*>? = null
    var recyclerView: RecyclerView? = null
    var selectedIndex: String? = null
    var selectionListener: OptionSelectionListener? = null
    var viewType: Int? = null

    /**
     * Throws instead of returning a view when player_options lacks options_recyclerview.
     */
    override fun A(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        var view = layoutInflater.inflate(
            R.layout.player_options,
            viewGroup,
            false
        )
        if (ViewFinder.findChildViewById(view, R.id.options_recyclerview) as RecyclerView? != null) {
            this.binding = F_2(view as LinearLayout, 4)
            // The direction is read from the decor view of R()'s window, so that window must
            // already exist when this runs.
            val layoutDirection = this.R().getWindow().getDecorView().getLayoutDirection()
            val backgroundBinding = this.binding!!
            (backgroundBinding.b as LinearLayout).setBackgroundResource(R.drawable.options_sheet_background)
            val directionBinding = this.binding!!
            (directionBinding.b as LinearLayout).setLayoutDirection(layoutDirection)
            val binding = this.binding!!
            return (binding.b as LinearLayout)
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.getResources().getResourceName(R.id.options_recyclerview)
            )
        )
    }

    override fun C() {
        // Clearing the adapter first detaches PlayerOptionsAdapter, which keeps this sheet as its
        // owner, before the RecyclerView reference is dropped.
        super.C()
        this.binding = null
        val adapterView = this.recyclerView
        if (adapterView != null) {
            adapterView.adapter = null
        }
        this.recyclerView = null
        this.selectionListener = null
    }

    override fun L() {
        super.L()
        // The cast throws unless T()'s parent is a View. BottomSheetBehavior.from also requires
        // that parent to carry a BottomSheetBehavior.
        val parent = this.T().getParent() as View
        val behavior = BottomSheetBehavior.from(parent)
        behavior.H(3)
        behavior.J = true
    }

    override fun N(view: View, bundle: Bundle?) {
        // viewType and selectedIndex become null when there are no arguments. In that case the
        // list cast below throws, so arguments holding a list are required.
        this.viewType = this.C_3?.getInt("view_type")
        this.selectedIndex = this.C_3?.getString("args")
        val serializableExtra = this.C_3?.getSerializable("list")
        this.items = serializableExtra as ArrayList<*>
        val optionsRecyclerView = view.findViewById<RecyclerView>(R.id.options_recyclerview)
        this.recyclerView = optionsRecyclerView
        if (optionsRecyclerView != null) {
            optionsRecyclerView.layoutManager = LinearLayoutManager(view.context)
        }
        val adapterView = this.recyclerView
        if (adapterView != null) {
            // The adapter gets the items read just above, so the arguments must be read before
            // this point.
            adapterView.setAdapter(PlayerOptionsAdapter(this, this.items))
        }
    }

    override fun Z(): Int {
        return R.style.TransparentBottomSheetTheme
    }

    public override fun a0(bundle: Bundle?): Dialog {
        val dialog = BottomSheetDialog(S(), R.style.TransparentBottomSheetTheme)
        // g() is called only while f is still null, so f is set before H(4) is called on it.
        if (dialog.f == null) dialog.g()
        dialog.f.H(4)
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so only landscape dialogs get the
        // listener that limits the width.
        if (this.o().configuration.orientation == 2)
            dialog.setOnShowListener(DialogShowListener(this, 0))
        return dialog
    }
}
