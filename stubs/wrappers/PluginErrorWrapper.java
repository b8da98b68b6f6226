// Stands in for the Pigeon-generated wrapError of url_launcher_android: a Throwable as the error
// reply [code, message, details].
package wrappers;

import android.util.Log;

import app.webview.NoActivityException;

import java.util.ArrayList;

public final class PluginErrorWrapper {
    private PluginErrorWrapper() {}

    public static ArrayList<Object> toErrorList(Throwable t) {
        ArrayList<Object> errorList = new ArrayList<>(3);
        if (t instanceof NoActivityException) {
            NoActivityException error = (NoActivityException) t;
            errorList.add(error.code);
            errorList.add(error.getMessage());
            errorList.add(error.details);
        } else {
            errorList.add(t.toString());
            errorList.add(t.getClass().getSimpleName());
            errorList.add("Cause: " + t.getCause() + ", Stacktrace: " + Log.getStackTraceString(t));
        }
        return errorList;
    }
}
