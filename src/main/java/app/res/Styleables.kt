package app.res

import com.ralronia.aegis.R

/** The attribute sets the SDK's views and fragments read from layouts. */
object Styleables {
    /** The player fragment's attributes: 0 inflated, 1 showControls. */
    @JvmField val playerUiFragment: IntArray = R.styleable.CalvaRixFragment
}
