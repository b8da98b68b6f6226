// Stands in for the Facebook SDK's InternalAppEventsLogger, which logs an event implicitly; there is no
// Facebook host, so events go to the log.
package com.facebook.appevents;

import android.os.Bundle;
import android.util.Log;

public final class InternalAppEventsLogger {
    public void logEventImplicitly(String eventName, Bundle parameters) {
        Log.i("AppEvents", eventName + " " + parameters);
    }
}
