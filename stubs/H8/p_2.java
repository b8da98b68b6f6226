// Stands in for a media3 library session lambda (obfuscated H8.p_2): kind 8 tells a controller that the
// children of a parent id changed.
package H8;

import Y1.J0_2;
import Y1.b0_2;
import Y1.k0;
import Y1.t0_2;

public final class p_2 implements J0_2 {
    public final k0 a;
    public final String b;
    public final b0_2 c;
    public final int d;

    public p_2(k0 session, String parentId, b0_2 params, int kind) {
        a = session;
        b = parentId;
        c = params;
        d = kind;
    }

    @Override
    public void g(t0_2 controller) {
        if (d == 8) {
            a.d(controller, b, c);
        }
    }
}
