// Stand-in for an obfuscated helper class shipped in Play services' cast package: l = the non-null
// parameter check, x = the name of a player delegate state held as its int, k = a mutable map of one entry.
package com.google.android.gms.internal.cast;

public final class b_2 {
    private b_2() {
    }

    public static void l(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static java.util.Map<String, Object> k(String key, Object value) {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        map.put(key, value);
        return map;
    }

    public static String x(int state) {
        switch (state) {
            case 1: return "IDLE";
            case 2: return "ATTACHED";
            case 3: return "DETACHED";
            case 4: return "RELEASED";
            default: return "null";
        }
    }
}
