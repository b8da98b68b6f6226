package app.adapter

import android.view.View
import app.base.SessionHolder

/** What the view hands its delegate for the session's captions: the view and the session's player. */
class DispatchAdapter(val view: View, val session: SessionHolder, val kind: Int)
