// Stands in for media3's MediaItem.ClippingProperties (the clipping a built MediaItem carries) under its
// obfuscated name.
package E0;

public final class C_2 extends B_2 {
    public static final C_2 NONE = new C_2(new A_2());

    public C_2(A_2 builder) {
        super(builder);
    }
}
