// Stands in for media3's MediaItem.LiveConfiguration.Builder under its obfuscated name.
package E0;

public final class F_2 {
}
