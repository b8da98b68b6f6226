// Stands in for media3's MediaItem.ClippingConfiguration under its obfuscated name: a/b = start in ms/us,
// c/d = end in ms/us (Long.MIN_VALUE: the end of the source), e, f, g = the builder's flags.
package E0;

public class B_2 {
    public final long a;
    public final long b;
    public final long c;
    public final long d;
    public final boolean e;
    public final boolean f;
    public final boolean g;

    public B_2(A_2 builder) {
        this.b = builder.a;
        this.a = util.Logger2.usToMs(builder.a);
        this.d = builder.b;
        this.c = util.Logger2.usToMs(builder.b);
        this.e = builder.c;
        this.f = builder.d;
        this.g = builder.e;
    }
}
