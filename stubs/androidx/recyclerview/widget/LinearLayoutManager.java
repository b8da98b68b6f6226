// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (an AAR): stacks a RecyclerView's
// rows vertically (orientation 1) or horizontally (0), from the end when reverseLayout is set.
// It takes the library's forms that the player code calls, (Context) and
// (Context, orientation, reverseLayout); the context is not used.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Measures and places every child of the RecyclerView in one row or column, summing sizes along
 * that axis and taking the largest across it; unlike the library's, it has no scrolling and does
 * not skip rows outside the visible area.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;
    private final boolean reverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /**
     * Any orientation other than 1 lays out horizontally here, while the library's
     * LinearLayoutManager throws IllegalArgumentException for a value that is neither HORIZONTAL
     * nor VERTICAL.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    @Override
    void measure(RecyclerView view, int widthSpec, int heightSpec) {
        int padW = view.getPaddingLeft() + view.getPaddingRight();
        int padH = view.getPaddingTop() + view.getPaddingBottom();
        int along = 0;
        int across = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int mW = lp.leftMargin + lp.rightMargin;
            int mH = lp.topMargin + lp.bottomMargin;
            if (orientation == VERTICAL) {
                child.measure(ViewGroup.getChildMeasureSpec(widthSpec, padW + mW, lp.width), alongSpec(lp.height));
                along += child.getMeasuredHeight() + mH;
                across = Math.max(across, child.getMeasuredWidth() + mW);
            } else {
                child.measure(alongSpec(lp.width), ViewGroup.getChildMeasureSpec(heightSpec, padH + mH, lp.height));
                along += child.getMeasuredWidth() + mW;
                across = Math.max(across, child.getMeasuredHeight() + mH);
            }
        }
        int w = orientation == VERTICAL ? across : along;
        int h = orientation == VERTICAL ? along : across;
        view.setMeasured(View.resolveSize(w + padW, widthSpec), View.resolveSize(h + padH, heightSpec));
    }

    /** Along the scrolling direction a row keeps its own size, or takes what its content needs. */
    private static int alongSpec(int size) {
        return size >= 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    @Override
    void layout(RecyclerView view) {
        int count = view.getChildCount();
        int pos = orientation == VERTICAL
                ? (reverseLayout ? view.getHeight() - view.getPaddingBottom() : view.getPaddingTop())
                : (reverseLayout ? view.getWidth() - view.getPaddingRight() : view.getPaddingLeft());
        for (int i = 0; i < count; i++) {
            View child = view.getChildAt(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (orientation == VERTICAL) {
                int left = view.getPaddingLeft() + lp.leftMargin;
                int top = reverseLayout ? pos - lp.bottomMargin - h : pos + lp.topMargin;
                child.layout(left, top, left + w, top + h);
                pos = reverseLayout ? top - lp.topMargin : top + h + lp.bottomMargin;
            } else {
                int top = view.getPaddingTop() + lp.topMargin;
                int left = reverseLayout ? pos - lp.rightMargin - w : pos + lp.leftMargin;
                child.layout(left, top, left + w, top + h);
                pos = reverseLayout ? left - lp.leftMargin : left + w + lp.rightMargin;
            }
        }
    }
}
