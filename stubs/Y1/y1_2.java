// Stand-in for media3 session's a set of session commands (obfuscated), a value passed to the controller callback.
package Y1;

public final class y1_2 {
}
