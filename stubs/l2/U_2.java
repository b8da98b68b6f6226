// Stand-in for RecyclerView.ViewHolder under the release's obfuscated name l2.U_2.
package l2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class U_2 extends RecyclerView.ViewHolder {
    public U_2(View itemView) {
        super(itemView);
    }
}
