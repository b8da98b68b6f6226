// Stand-in for the Facebook SDK's Logger.Companion (obfuscated); the int is R8's constructor marker.
package com.facebook.internal;

public final class Logger {
    public Logger(int marker) {
    }
}
