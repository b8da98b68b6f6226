// Stands in for media3's Format under the invented name app.base.TrackFormat: a track's format.
package app.base

open class TrackFormat(@JvmField val sampleMimeType: String?)
