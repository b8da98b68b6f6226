package com.ralronia.aegis.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.adapter.CalvaRix
import app.adapter.ClipSettings
import app.adapter.PlayerListener
import app.player.ui2.VdoControlOverlay

/**
 * The player's control view: the overlay with the names the player fragment and the state
 * observer use. F is the player and f its listener, t() shows and q() hides the controls,
 * controlPanel fades with the controller over the controlPanelParent backdrop, L0 is the chapter
 * playing now.
 */
class CalvaRixControlView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : VdoControlOverlay(context, attrs, defStyleAttr) {
    val paddingInsets: MutableLiveData<IntArray> get() = paddingLiveData
    val controlPanelParent: View get() = overlayContainer
    val controlPanel: View get() = controlsRoot

    var F: CalvaRix?
        get() = player
        set(value) {
            player = value
        }
    val f: PlayerListener? get() = playerEventListener

    init {
        // Not clipped until a loaded window says otherwise (OverlayPlayerListener.onLoading).
        clipSettings = ClipSettings(false, 0L, 0L, 0)
    }

    /** The chapter playing now, -1 before the first: the chapters menu's selection. */
    val L0: Int
        get() {
            val chapters = optionsHolder?.chapters ?: return -1
            val positionMs = player?.currentPosition ?: 0L
            return chapters.indexOfLast { positionMs >= (it.startTime?.toLongOrNull() ?: 0L) * 1000 }
        }

    fun t() = showControls()

    fun q() = hideControllerNow()
}
