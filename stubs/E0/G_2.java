// Stands in for media3's MediaItem.LiveConfiguration (obfuscated E0.G_2), built from its builder F_2.
package E0;

public final class G_2 {
    public G_2(F_2 builder) {}
}
