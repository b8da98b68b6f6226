// Stands in for the Facebook SDK's LoginLogger: login events go to its app events logger; executor is the
// SDK's scheduled executor.
package app.login;

import com.facebook.appevents.b_2;

import android.os.Bundle;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class LoginLogger {
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public final b_2 eventLogger;

    public LoginLogger(b_2 eventLogger) {
        this.eventLogger = eventLogger;
    }

    public void logCancel(String authLoggerId) {
        Bundle parameters = LoginEventParams.create(authLoggerId);
        parameters.putString("2_result", "cancel");
        eventLogger.e(parameters, "fb_mobile_login_status_complete");
    }
}
