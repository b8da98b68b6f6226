// Stands in for media3's TrackSelectionOverride (androidx.media3.common.TrackSelectionOverride).
package androidx.media3.common

class TrackSelectionOverride(@JvmField val trackGroup: TrackGroup, @JvmField val trackIndices: List<Int>)
