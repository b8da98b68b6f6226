// Stands in for media3's TrackGroup (androidx.media3.common.TrackGroup): its id and length.
package androidx.media3.common

class TrackGroup(@JvmField val id: String, @JvmField val length: Int)
