package threading;

import android.content.Context;
import android.os.Looper;

/** Guards a player that may only be used on the main thread. */
public class MainThreadGuard {

    public static MainThreadGuard create(Context context) {
        return new MainThreadGuard();
    }

    /** Throws IllegalStateException when called off the main thread. */
    public void checkThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Player is accessed on the wrong thread; use the main thread");
        }
    }
}
