// Stands in for media3's Assertions (androidx.media3.common.util.Assertions) under its obfuscated name:
// e = checkArgument, l = checkState.
package H0;

public final class c_2 {
    private c_2() {
    }

    public static void e(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void l(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
