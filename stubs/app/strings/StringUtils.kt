// Stands in for the Kotlin runtime's String.endsWith under the invented name app.strings.StringUtils.
package app.strings

object StringUtils {
    @JvmStatic
    fun endsWith(s: String, suffix: String, ignoreCase: Boolean): Boolean = s.endsWith(suffix, ignoreCase)
}
