// Stand-in for media3 session's the session's player info (obfuscated), a value passed to the controller callback.
package Y1;

public final class m1_2 {
}
