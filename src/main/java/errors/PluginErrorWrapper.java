package errors;

import android.util.Log;

/** Logs a crash of the SDK's code before it is reported. */
public final class PluginErrorWrapper {
    private PluginErrorWrapper() {}

    public static void handle(Throwable error) {
        Log.e("PluginErrorWrapper", Log.getStackTraceString(error));
    }
}
