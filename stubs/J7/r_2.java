// Stands in for zxing-android-embedded's Size (obfuscated J7.r_2): a width and a height.
package J7;

public final class r_2 {
    public final int a;
    public final int b;

    public r_2(int width, int height) {
        a = width;
        b = height;
    }
}
