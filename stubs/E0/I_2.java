// Stands in for media3's MediaItem.RequestMetadata (obfuscated E0.I_2); d is the empty one.
package E0;

public final class I_2 {
    public static final I_2 d = new I_2();

    I_2() {}
}
