/*
 * A view that draws up to four watermark texts at the positions each SubtitleItem picks. setWms
 * replaces the whole set of items, and each item's own handler keeps moving it and invalidating
 * this view.
 */
package subtitles

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import app.watermark.WatermarkSet

/** Draws the session's watermarks over the video, up to four, each placed by its own item. */
class SubtitleOverlay(context: Context) : View(context) {
    /**
     * Fixed four slots; onDraw skips null slots, so fewer watermarks simply leave slots empty.
     */
    var items: Array<SubtitleItem?> = arrayOfNulls(4)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x80FFFFFF.toInt()
        textSize = 36f
    }

    fun setWms(watermarks: Array<WatermarkSet>) {
        // Cancels each old item's pending repost before dropping it; without this, old items would
        // keep moving and invalidating the view every 5 s.
        for (item in items) {
            if (item != null) item.callbackHandler.removeCallbacks(item)
        }
        items = arrayOfNulls(4)
        // Watermarks past the fourth are ignored; run() places each new item at once and schedules
        // its next move.
        for (i in 0 until minOf(watermarks.size, items.size)) {
            items[i] = SubtitleItem(this, watermarks[i]).also { it.run() }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        for (item in items) {
            // x and y are fractions of the view, so x = 0.5 on a 1000 px wide view draws at 500
            // px; y is the text baseline.
            if (item != null) canvas.drawText(item.text, item.x * width, item.y * height, paint)
        }
    }
}
