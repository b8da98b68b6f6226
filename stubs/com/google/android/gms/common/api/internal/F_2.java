// Stands in for an R8-merged class that the release put in Play services' package under the name
// F_2: here it holds the view binding of layout player_options (kind 4), b being its root.
package com.google.android.gms.common.api.internal;

import android.view.View;
import android.widget.LinearLayout;

public final class F_2 {
    public final View b;
    public final int kind;

    public F_2(LinearLayout root, int kind) {
        this.b = root;
        this.kind = kind;
    }
}
