// Stands in for the Kotlin runtime's Charsets under the invented name text.Encodings.
package text

object Encodings {
    @JvmField val charset: java.nio.charset.Charset = Charsets.UTF_8
}
