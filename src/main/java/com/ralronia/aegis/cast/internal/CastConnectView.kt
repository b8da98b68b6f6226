package com.ralronia.aegis.cast.internal

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.C_2
import com.google.android.gms.cast.framework.CastContext

/**
 * What the player shows while a video plays on a Cast device: whether the receiver has the video
 * loaded yet.
 */
class CastConnectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /** Hears the cast view's requests to the player. */
    interface CastVideoPlayerListener

    private val status = TextView(context).apply {
        setTextColor(Color.WHITE)
        gravity = Gravity.CENTER
    }
    var castVideoPlayerListener: CastVideoPlayerListener? = null
        private set
    var castContext: CastContext? = null
        private set
    var playbackInfo: String? = null
        private set

    init {
        setBackgroundColor(Color.BLACK)
        addView(status, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setCastVideoPlayerListener(listener: CastVideoPlayerListener?) {
        castVideoPlayerListener = listener
    }

    fun setCastContext(context: CastContext?) {
        castContext = context
    }

    /** Casting shows the device and follows mediaLoaded: "Loading" until the receiver has the video. */
    fun bind(casting: Boolean, playbackInfo: String?, mediaLoaded: C_2?) {
        this.playbackInfo = if (casting) playbackInfo else null
        if (!casting) {
            status.text = ""
            return
        }
        status.text = "Loading on the Cast device"
        mediaLoaded?.observeForever { loaded ->
            if (this.playbackInfo != null) {
                status.text = if (loaded == true) "Playing on the Cast device" else "Loading on the Cast device"
            }
        }
    }
}
