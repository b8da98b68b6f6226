package subtitles

import android.os.Handler
import android.os.Looper
import app.watermark.WatermarkSet
import kotlin.random.Random

/** One watermark of the overlay: its text and its place, as fractions of the overlay; every run moves it and comes again 5 s later. */
class SubtitleItem(private val overlay: SubtitleOverlay, watermark: WatermarkSet) : Runnable {
    val callbackHandler = Handler(Looper.getMainLooper())
    val text: String = watermark.attributes.optString("text")
    var x = 0f
    var y = 0f

    override fun run() {
        x = Random.nextFloat() * 0.8f
        y = 0.1f + Random.nextFloat() * 0.8f
        overlay.invalidate()
        callbackHandler.postDelayed(this, 5000)
    }
}
