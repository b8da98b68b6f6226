package app.locale

import android.content.Context
import app.config.LocalizedError

/**
 * The player's texts in the viewer's language: a key looks up its text, and a key with no text
 * here gives the caller's default. errorMessages holds per-code error messages and textDirection
 * is 1 for a right-to-left language.
 */
class Localizer private constructor() {
    @JvmField val strings = HashMap<String, String>()
    @JvmField val errorMessages = HashMap<Int, LocalizedError>()
    @JvmField var textDirection = 0

    fun getString(key: String, default: String): String = strings[key] ?: default

    companion object {
        @Volatile private var instance: Localizer? = null

        @JvmStatic
        fun getInstance(context: Context): Localizer =
            instance ?: synchronized(this) { instance ?: Localizer().also { instance = it } }

        @JvmStatic
        fun getInstanceOrNull(): Localizer? = instance
    }
}
