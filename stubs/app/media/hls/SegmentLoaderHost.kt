// Stands in for media3's HlsChunkSource host under the invented name app.media.hls.SegmentLoaderHost: a
// reference to its playlist source.
package app.media.hls

import app.holder.ValueRef

class SegmentLoaderHost(@JvmField val ref: ValueRef)
