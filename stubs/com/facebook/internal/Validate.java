// Stand-in for the Facebook SDK's Validate: argument checks.
package com.facebook.internal;

public final class Validate {
    private Validate() {
    }

    /** Throws when arg is null or empty. */
    public static void notNullOrEmpty(String arg, String name) {
        if (arg == null || arg.isEmpty()) {
            throw new IllegalArgumentException("Argument '" + name + "' cannot be null or empty");
        }
    }
}
