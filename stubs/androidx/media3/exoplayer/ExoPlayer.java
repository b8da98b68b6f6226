// Stands in for media3's ExoPlayer interface (androidx.media3.exoplayer.ExoPlayer): a Player that plays
// media on the device.
package androidx.media3.exoplayer;

public interface ExoPlayer extends androidx.media3.common.Player {
}
