// Stands in for media3's VideoSize under its obfuscated name: a = width, b = height, d = pixel aspect ratio;
// e = UNKNOWN. It is the project's app.adapter.VideoSize.
package E0;

public final class x0_2 extends app.adapter.VideoSize {
    public static final x0_2 e = new x0_2(0, 0, 1f);

    public final int a;
    public final int b;
    public final float d;

    public x0_2(int width, int height, float pixelWidthHeightRatio) {
        super(width, height, pixelWidthHeightRatio);
        this.a = width;
        this.b = height;
        this.d = pixelWidthHeightRatio;
    }
}
