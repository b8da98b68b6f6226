// Stand-in for an obfuscated helper class shipped in Play services' cast package: l = the non-null
// parameter check.
package com.google.android.gms.internal.cast;

public final class b_2 {
    private b_2() {
    }

    public static void l(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
