package app.player.ui2

/**
 * The overlay's actions on a value. Kind 0 takes the session handler's value: a player becomes
 * the controls' player. Kind 1 moves the scrub preview to a position in ms.
 */
class OverlayAction(private val owner: VdoControlOverlay, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> if (value is app.adapter.CalvaRix) owner.setPlayer(value)
            else -> {
                val positionMs = value as Long? ?: return
                owner.previewPlayer?.seekTo(0, positionMs, false)
                owner.previewTimeText.text = app.format.SizeFormatter.formatTime(positionMs.toInt())
                owner.previewChapterText.text = VdoControlOverlay.getCaptionAt(owner, positionMs) ?: ""
            }
        }
    }
}
