// Stands in for androidx.core's ResourcesCompat.FontCallback under the invented name
// app.fonts.FontLoadCallback: told the typeface of a font request.
package app.fonts

import android.graphics.Typeface

interface FontLoadCallback {
    fun onFontLoaded(typeface: Typeface?)
}
