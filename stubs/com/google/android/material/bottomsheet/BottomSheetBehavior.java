// Stand-in for Material's BottomSheetBehavior (an AAR): the state of a bottom sheet view.
// H(state) is the release's obfuscated setState and J its skipCollapsed flag. A sheet that is
// hidden (state 5) cancels the dialog that holds it.
package com.google.android.material.bottomsheet;

import android.view.View;

import java.util.WeakHashMap;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    private static final WeakHashMap<View, BottomSheetBehavior<?>> BEHAVIORS = new WeakHashMap<>();

    /** skipCollapsed. */
    public boolean J;
    private int state = STATE_COLLAPSED;
    private final V sheet;
    private final BottomSheetDialog dialog;

    BottomSheetBehavior(V sheet, BottomSheetDialog dialog) {
        this.sheet = sheet;
        this.dialog = dialog;
        BEHAVIORS.put(sheet, this);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        BottomSheetBehavior<?> behavior = BEHAVIORS.get(view);
        if (behavior == null) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (BottomSheetBehavior<V>) behavior;
    }

    public void H(int newState) {
        state = newState;
        if (newState == STATE_HIDDEN && dialog != null) {
            dialog.cancel();
        }
    }

    public int getState() {
        return state;
    }
}
