// Stand-in for an obfuscated string helper of the Kotlin runtime's Intrinsics: joins a prefix and a value.
package kotlin.jvm.internal;

public final class j_2 {
    private j_2() {
    }

    public static String h(String value, String prefix) {
        return prefix + value;
    }
}
