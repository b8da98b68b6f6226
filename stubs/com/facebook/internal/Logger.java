// Stand-in for the Facebook SDK's Logger: log writes to the Android log, and the int of Companion is R8's
// constructor marker.
package com.facebook.internal;

import android.util.Log;

import com.facebook.LoggingBehavior;

public final class Logger {
    public static final class Companion {
        public Companion(int marker) {
        }
    }

    public static void log(LoggingBehavior behavior, String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
