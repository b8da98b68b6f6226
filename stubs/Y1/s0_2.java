// Stand-in for media3 session's controller callback (IMediaController, obfuscated): what the session
// tells a connected controller, each call led by its sequence number.
package Y1;

import app.sdk.init.G_2;

import com.google.common.collect.ImmutableList;

public interface s0_2 {
    void s(int seq);

    void t(int seq, z1_2 sessionPositionInfo);

    void r(int seq, ImmutableList<?> commands);

    void b(int seq, m1_2 playerInfo, E0.Z_2 availableCommands, boolean excludeTimeline, boolean excludeTracks, int version);

    void f(int seq, String parentId, b0_2 params);

    void j(int seq, y1_2 sessionCommands, boolean z, boolean z2, int i);

    void e(int seq, E0.Z_2 commands);

    void m(int seq, t_2 result);

    void g();
}
