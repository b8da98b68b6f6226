// Stands in for media3's Player.Commands as a listener argument under its obfuscated name; the player passes none, so it has no members.
package E0;

public final class Z_2 {
}
