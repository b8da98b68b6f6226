// Stands in for two Facebook SDK pieces under one obfuscated name (com.facebook.appevents.b_2): the app events logger
// (InternalAppEventsLogger, whose e logs an event implicitly; there is no Facebook host, so events go to
// the log) and, through a, the callback of a login-status request, which holds the Flutter result to answer.
package com.facebook.appevents;

import android.os.Bundle;
import android.util.Log;

public final class InternalAppEventsLogger {
    public final Object a;

    public InternalAppEventsLogger(Object a) {
        this.a = a;
    }

    public void e(Bundle parameters, String eventName) {
        Log.i("AppEvents", eventName + " " + parameters);
    }
}
