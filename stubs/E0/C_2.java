// Stands in for media3's MediaItem.ClippingProperties (obfuscated E0.C_2), built from its builder A_2.
package E0;

public final class C_2 {
    public final long b;
    public final long d;
    public final boolean e;
    public final boolean f;
    public final boolean g;

    public C_2(A_2 builder) {
        b = builder.a;
        d = builder.b;
        e = builder.c;
        f = builder.d;
        g = builder.e;
    }
}
