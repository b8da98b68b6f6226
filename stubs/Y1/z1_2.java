// Stand-in for media3 session's session position info (obfuscated), a value passed to the controller callback.
package Y1;

public final class z1_2 {
}
