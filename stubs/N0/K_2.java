// Stands in for media3's ExoPlayerImpl under its obfuscated name: the player the texture view and the
// playback service hold; R0 = setVideoSurface. app.exo.ExoPlayerInstance implements it.
package N0;

import android.view.Surface;

public interface K_2 extends androidx.media3.exoplayer.ExoPlayer {
    void R0(Surface surface);
}
