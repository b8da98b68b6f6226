// Stands in for media3's Player.Listener under its obfuscated name. Every callback has an empty default.
// Those the stand-in player calls: G timeline changed, N playback state changed, L play-when-ready changed
// (reason, playWhenReady), H is-playing changed, E player error, T player error changed, C media item
// transition, W position discontinuity, s video size changed, y playback parameters changed, z tracks
// changed, J track selection parameters changed, I first frame rendered, r repeat mode changed, M volume
// changed.
package E0;

import java.util.List;

public interface b0_2 {
    default void A(boolean value) {}
    default void B(int value) {}
    default void C(M_2 item, int reason) {}
    default void D(long value) {}
    default void E(W_2 error) {}
    default void F(n_2 info) {}
    default void G(m0_2 timeline, int reason) {}
    default void H(boolean isPlaying) {}
    default void I() {}
    default void J(s0_2 parameters) {}
    default void K(O_2 metadata) {}
    default void L(int reason, boolean playWhenReady) {}
    default void M(float volume) {}
    default void N(int state) {}
    default void O(long value) {}
    default void P(boolean value) {}
    default void Q(int width, int height) {}
    default void S(O_2 metadata) {}
    default void T(W_2 error) {}
    default void U(Z_2 commands) {}
    default void W(c0_2 oldPosition, c0_2 newPosition, int reason) {}
    default void X(a0_2 events) {}
    default void a(G0.c_2 cues) {}
    default void a0(f_2 attributes) {}
    default void b(int value, boolean flag) {}
    default void b0(int value, boolean flag) {}
    default void c0(boolean value) {}
    default void r(int repeatMode) {}
    default void s(x0_2 videoSize) {}
    default void t(boolean value) {}
    default void u(List cues) {}
    default void v(Q metadata) {}
    default void w(int reason) {}
    default void x(long value) {}
    default void y(X_2 parameters) {}
    default void z(u0_2 tracks) {}
}
