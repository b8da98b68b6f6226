// Stands in for media3's AudioAttributes under its obfuscated name; the player passes none, so it has no members.
package E0;

public final class f_2 {
}
