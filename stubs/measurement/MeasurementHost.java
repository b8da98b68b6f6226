// Stand-in for the measurement SDK's service host (obfuscated W4.r0_2): its context, app id and logger.
package measurement;

import android.content.Context;
import android.util.Log;

public class MeasurementHost {
    public final Context context;
    public String appId;
    public final Logger logger;

    public MeasurementHost(Context context, String appId, Logger logger) {
        this.context = context;
        this.appId = appId;
        this.logger = logger;
    }

    /** Throws when the logger has not been set up. */
    public static void checkInitialized(Logger logger) {
        MeasurementService.requireCreated(logger);
    }

    /** The SDK's logger: a warning channel, and the level from which messages are logged. */
    public static class Logger {
        public final LogChannel warnLog = new LogChannel(Log.WARN);
        public int level = Log.WARN;

        public boolean isLoggable(int priority) {
            return priority >= level;
        }

        public final class LogChannel {
            private final int priority;

            LogChannel(int priority) {
                this.priority = priority;
            }

            public void log(String message) {
                if (isLoggable(priority)) {
                    Log.println(priority, "FA", message);
                }
            }

            public void log(String message, Object arg) {
                if (isLoggable(priority)) {
                    Log.println(priority, "FA", message + ", " + arg);
                }
            }
        }
    }
}
