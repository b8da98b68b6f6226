// Stand-in for Material's BottomSheetDialog (an AAR): a dialog with the given theme whose content
// sits at the bottom of the window in the design_bottom_sheet container, with a
// BottomSheetBehavior. f is the release's obfuscated behavior field and g() its
// ensureContainerAndBehavior.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.ralronia.aegis.R;

public class BottomSheetDialog extends Dialog {
    public BottomSheetBehavior<FrameLayout> f;
    private FrameLayout container;
    private FrameLayout bottomSheet;

    public BottomSheetDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public FrameLayout g() {
        if (container == null) {
            container = new FrameLayout(getContext());
            bottomSheet = new FrameLayout(getContext());
            bottomSheet.setId(R.id.design_bottom_sheet);
            container.addView(bottomSheet, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            f = new BottomSheetBehavior<>(bottomSheet, this);
        }
        return container;
    }

    public BottomSheetBehavior<FrameLayout> getBehavior() {
        if (f == null) {
            g();
        }
        return f;
    }

    @Override
    public void setContentView(View view) {
        g();
        bottomSheet.removeAllViews();
        bottomSheet.addView(view);
        super.setContentView(container);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        setContentView(getLayoutInflater().inflate(layoutResId, null));
    }
}
