// Stands in for media3's MediaItem.LiveConfiguration.Builder (obfuscated E0.F_2); every value unset.
package E0;

public final class F_2 {
    public F_2() {}
}
