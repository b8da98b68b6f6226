package app.adapter

import android.view.View
import androidx.media3.common.Player

/** What the view hands its delegate for the session's captions: the view and the session's player. */
class DispatchAdapter(val view: View, val session: Player, val kind: Int)
