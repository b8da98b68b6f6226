// Stand-in for the Facebook SDK's Logger, as far as its Companion; the int is R8's constructor marker.
package com.facebook.internal;

public final class Logger {
    public static final class Companion {
        public Companion(int marker) {
        }
    }
}
