// Stand-in for the Facebook SDK's Validate (obfuscated): argument checks.
package com.facebook.internal;

public final class Validate {
    private Validate() {
    }

    /** notNullOrEmpty: throws when arg is null or empty. */
    public static void j(String arg, String name) {
        if (arg == null || arg.isEmpty()) {
            throw new IllegalArgumentException("Argument '" + name + "' cannot be null or empty");
        }
    }
}
