// Stands in for media3's Rating.
package androidx.media3.common

class Rating(@JvmField val value: Float)
