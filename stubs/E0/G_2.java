// Stands in for media3's MediaItem.LiveConfiguration under its obfuscated name.
package E0;

public final class G_2 {
    public static final G_2 UNSET = new G_2(new F_2());

    public G_2(F_2 builder) {
    }
}
