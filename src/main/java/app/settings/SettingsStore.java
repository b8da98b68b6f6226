/*
 * Each getInstance call returns a new guard and ignores its Context; verifyThread runs the
 * inherited thread check.
 */
package app.settings;

import android.content.Context;

import threading.MainThreadGuard;

/** The delegate's thread guard. */
public final class SettingsStore extends MainThreadGuard {

    public static SettingsStore getInstance(Context context) {
        return new SettingsStore();
    }

    public void verifyThread() {
        checkThread();
    }
}
