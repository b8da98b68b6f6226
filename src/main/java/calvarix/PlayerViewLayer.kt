package calvarix

import android.content.Context
import app.player.PlayerViewBase

/** One layer of the player view (video, thumbnail or overlay), fitted to the video's ratio by its resize mode. */
class PlayerViewLayer(context: Context) : PlayerViewBase(context, null, 0) {
    var resizeMode = 0
        set(value) {
            field = value
            requestLayout()
        }

    override fun ratioMode() = resizeMode
}
