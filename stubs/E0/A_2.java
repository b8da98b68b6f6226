// Stands in for media3's MediaItem.ClippingConfiguration.Builder (obfuscated E0.A_2): start and end in
// microseconds (end Long.MIN_VALUE: the end of the media) and three flags.
package E0;

public final class A_2 {
    public long a;
    public long b = Long.MIN_VALUE;
    public boolean c;
    public boolean d;
    public boolean e;

    public A_2() {}
}
