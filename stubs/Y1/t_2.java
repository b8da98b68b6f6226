// Stand-in for media3 session's a session result (obfuscated), a value passed to the controller callback.
package Y1;

public final class t_2 {
}
