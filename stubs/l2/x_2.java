// Stand-in for RecyclerView.Adapter under the release's obfuscated name l2.x_2: a() is
// getItemCount, d(holder, position) onBindViewHolder and e(parent, viewType) onCreateViewHolder.
package l2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class x_2<VH extends U_2> extends RecyclerView.Adapter<VH> {
    public abstract int a();

    public abstract void d(VH holder, int position);

    public abstract VH e(ViewGroup parent, int viewType);

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        d(holder, position);
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return e(parent, viewType);
    }
}
