// Stands in for media3's MediaItem.ClippingConfiguration.Builder under its obfuscated name: a = start
// and b = end in microseconds (end Long.MIN_VALUE: the end of the source), c, d, e = relative to the
// live window, relative to the default position, starts at a key frame.
package E0;

public final class A_2 {
    public long a;
    public long b = Long.MIN_VALUE;
    public boolean c;
    public boolean d;
    public boolean e;

    public A_2() {
    }

    /** The copy constructor R8 left with an unused argument. */
    public A_2(int unused) {
    }
}
