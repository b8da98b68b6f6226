/*
 * Forwards each activity result to the stored LoginManager's onActivityResult, together with the
 * stored FacebookCallback, so the result can be routed through CallbackManagerImpl.
 */
package app.login;

import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;

import android.content.Intent;

public final class ActivityResultForwarder implements CallbackManagerImpl.Callback {
    public final LoginManager handler;
    public final FacebookCallback callback;

    public ActivityResultForwarder(LoginManager handler, FacebookCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * a passes resultCode and data through unchanged; the handler and callback are fixed at
     * construction.
     */
    @Override
    public final void a(int resultCode, Intent data) {
        this.handler.onActivityResult(resultCode, data, this.callback);
    }
}
