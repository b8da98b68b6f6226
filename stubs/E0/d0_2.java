// Stands in for media3's Player interface (androidx.media3.common.Player) under its obfuscated name.
// Its members are added with the code that calls them.
package E0;

public interface d0_2 {
}
