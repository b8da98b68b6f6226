// Stands in for media3's MediaItem.RequestMetadata under its obfuscated name; d = EMPTY.
package E0;

public final class I_2 {
    public static final I_2 d = new I_2();
}
