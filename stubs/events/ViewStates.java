// Stands in for androidx fragment's Operation.State.from(View) (an unboxed enum): the state a view is in,
// 1 visible, 3 invisible, or 2 gone; a visible view with zero alpha counts as invisible.
package events;

import android.view.View;

public final class ViewStates {
    private ViewStates() {
    }

    public static int stateOf(View view) {
        if (view.getAlpha() == 0f && view.getVisibility() == View.VISIBLE) {
            return 3;
        }
        switch (view.getVisibility()) {
            case View.VISIBLE:
                return 1;
            case View.INVISIBLE:
                return 3;
            default:
                return 2;
        }
    }
}
