// Stands in for a media3 value under its obfuscated name (Player.Commands), passed to player and
// session callbacks.
package E0;

public final class Z_2 {
}
