// Stands in for media3's MediaSession (obfuscated Y1.v0_2): a is its implementation.
package Y1;

public class v0_2 {
    public final k0 a;

    public v0_2(k0 impl) {
        a = impl;
    }
}
