// Stands in for media3's MediaSession (obfuscated Y1.v0_2): a is its implementation; each session is kept
// in the map c under its id, guarded by b.
package Y1;

import java.util.HashMap;

public class v0_2 {
    public static final Object b = new Object();
    public static final HashMap<String, v0_2> c = new HashMap<>();

    public final k0 a;

    public v0_2(k0 impl) {
        a = impl;
        synchronized (b) {
            c.put(impl.i, this);
        }
    }
}
