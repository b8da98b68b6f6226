// Stand-in for an obfuscated media3 value (a command set) passed to the session controller callback.
package F5;

public final class W_2 {
}
