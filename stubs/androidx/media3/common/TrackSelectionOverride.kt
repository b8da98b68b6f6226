// Stands in for media3's TrackSelectionOverride under the invented name app.base.TrackOverride.
package app.base

class TrackOverride(@JvmField val trackGroup: TrackGroupInfo, @JvmField val trackIndices: List<Int>)
