// Stands in for media3's Assertions (androidx.media3.common.util.Assertions) under its obfuscated name.
package H0;

public final class c_2 {
    private c_2() {
    }

    /** checkArgument. */
    public static void e(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
