// Stands in for media3's Player interface (androidx.media3.common.Player) under its obfuscated name.
// androidx.media3.common.Player extends it with readable names; app.exo.ExoPlayerInstance implements it.
package E0;

import android.view.SurfaceView;

public interface d0_2 {
    /** getTrackSelectionParameters */
    s0_2 G();

    /** stop: back to idle, keeping the playlist */
    void I();

    /** clearMediaItems */
    void w();

    /** addListener */
    void H(b0_2 listener);

    /** removeListener */
    void r(b0_2 listener);

    /** getPlaybackState: 1 idle, 2 buffering, 3 ready, 4 ended */
    int a();

    /** getVideoSize */
    x0_2 A();

    /** setVideoSurfaceView */
    void E(SurfaceView surfaceView);

    /** isPlaying */
    boolean P();

    /** getCurrentPosition, in ms */
    long O();

    /** prepare */
    void b();

    /** setPlayWhenReady */
    void g(boolean playWhenReady);

    /** getPlaybackParameters */
    X_2 n();

    /** setPlaybackParameters */
    void i(X_2 parameters);

    /** getBufferedPosition, in ms */
    long v();

    /** seekTo, in ms */
    void d(long positionMs);

    /** getPlayWhenReady */
    boolean h();

    /** getCurrentTracks */
    u0_2 x();

    /** setTrackSelectionParameters */
    void J(s0_2 parameters);

    /** seekToDefaultPosition */
    void j();

    /** getBufferedPercentage */
    int k();

    /** getDuration, in ms */
    long l();

    /** getCurrentTimeline */
    m0_2 m();

    /** setRepeatMode */
    void e(int repeatMode);

    /** setMediaItem */
    void L(M_2 item);

    /** getCurrentMediaItem */
    M_2 R();
}
