/*
 * A thread guard whose touch runs the check it inherits from MainThreadGuard.
 */
package app.events;

import android.content.Context;

import threading.MainThreadGuard;

/** The player fragment's thread guard. */
public final class ControlsEventListener extends MainThreadGuard {

    /**
     * Each call builds a new guard; the context is not read.
     */
    public static ControlsEventListener getInstance(Context context) {
        return new ControlsEventListener();
    }

    public void touch() {
        checkThread();
    }
}
