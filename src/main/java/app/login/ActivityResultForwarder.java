package app.login;

import com.facebook.c_2;

import android.content.Intent;

/**
 * Passes every activity result to the handler, always with the callback fixed at construction.
 */
public final class ActivityResultForwarder implements com.facebook.internal.g_2 {
    public final LoginHandler handler;
    public final c_2 callback;

    public ActivityResultForwarder(LoginHandler handler, c_2 callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void a(int resultCode, Intent data) {
        this.handler.onActivityResult(resultCode, data, this.callback);
    }
}
