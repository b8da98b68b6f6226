// Stands in for media3's DeviceInfo under its obfuscated name; the player passes none, so it has no members.
package E0;

public final class n_2 {
}
