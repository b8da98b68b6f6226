/*
 * Draws a white 270-degree arc that turns once a second while loading is true.
 */
package calvarix

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.view.View

/** The spinner drawn over the player while its media loads. */
class ProgressView(context: Context) : View(context) {
    @JvmField
    var loading = false
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 6f
    }

    override fun onDraw(canvas: Canvas) {
        if (!loading) return
        val r = minOf(width, height) / 10f
        // The uptime modulo 1000 ms, times 0.36, maps each second onto 0 to 360 degrees; for
        // example, 500 ms gives 180.
        val start = SystemClock.uptimeMillis() % 1000 * 0.36f
        canvas.drawArc(width / 2f - r, height / 2f - r, width / 2f + r, height / 2f + r, start, 270f, false, paint)
        // Keeps redrawing only while loading; a draw with loading false ends the loop.
        postInvalidateOnAnimation()
    }
}
