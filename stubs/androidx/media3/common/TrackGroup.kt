// Stands in for media3's TrackGroup under the invented name app.base.TrackGroupInfo: its id and length.
package app.base

class TrackGroupInfo(@JvmField val id: String, @JvmField val length: Int)
