// Stands in for media3's Metadata (timed metadata of a stream) under its obfuscated name; the player passes none, so it has no members.
package E0;

public final class Q {
}
