package thumbnail

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

/** The cover over the video: while visible it paints the whole view with its paint. */
class SurfaceCallbackView(context: Context) : View(context) {
    var visible = false
    var paint = Paint()

    override fun onDraw(canvas: Canvas) {
        if (visible) canvas.drawPaint(paint)
    }
}
