package app.player.ui

import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer

/** Tells the controls when the activity enters or leaves picture-in-picture (kind 0). */
class PipRequestListener(private val fragment: CalvaRixFragment2, private val kind: Int) :
    Consumer<PictureInPictureModeChangedInfo> {
    override fun accept(info: PictureInPictureModeChangedInfo) {
        fragment.playerControlView?.setPictureInPictureMode(info.isInPictureInPictureMode)
    }
}
