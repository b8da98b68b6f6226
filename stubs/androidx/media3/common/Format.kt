// Stands in for media3's Format (androidx.media3.common.Format): a track's format.
package androidx.media3.common

open class Format(@JvmField val sampleMimeType: String?)
