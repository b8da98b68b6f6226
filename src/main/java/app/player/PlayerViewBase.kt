package app.player

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A frame that sizes itself to the aspect ratio (width over height) it is given; 0 or less fills the space. */
open class PlayerViewBase(context: Context, attrs: AttributeSet?, defStyle: Int) : FrameLayout(context, attrs, defStyle) {
    private var ratio = 0f

    open fun setAspectRatio(ratio: Float) {
        if (this.ratio != ratio) {
            this.ratio = ratio
            requestLayout()
        }
    }

    /** How the ratio applies, as media3's resize modes: 0 fit, 1 fixed width, 2 fixed height, 3 fill, 4 zoom. */
    protected open fun ratioMode(): Int = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = measuredWidth
        var height = measuredHeight
        val mode = ratioMode()
        if (ratio <= 0f || width == 0 || height == 0 || mode == 3) return
        val wider = ratio > width.toFloat() / height
        if (mode == 1 || (mode == 0 && wider) || (mode == 4 && !wider)) {
            height = (width / ratio).toInt()
        } else {
            width = (height * ratio).toInt()
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }
}
