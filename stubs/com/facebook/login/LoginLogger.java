// Stands in for the Facebook SDK's LoginLogger: login events go to its app events logger; executor is the
// SDK's scheduled executor.
package com.facebook.login;

import android.os.Bundle;

import com.facebook.appevents.InternalAppEventsLogger;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class LoginLogger {
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public final InternalAppEventsLogger eventLogger;

    public LoginLogger(InternalAppEventsLogger eventLogger) {
        this.eventLogger = eventLogger;
    }

    public void logCancel(String authLoggerId) {
        Bundle parameters = LoginEventParams.create(authLoggerId);
        parameters.putString("2_result", "cancel");
        eventLogger.logEventImplicitly("fb_mobile_login_status_complete", parameters);
    }
}
