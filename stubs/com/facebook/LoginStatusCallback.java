// Stands in for the Facebook SDK's LoginStatusCallback, as the callback of a login-status request: a holds
// the Flutter result to answer.
package com.facebook;

public final class LoginStatusCallback {
    public final Object a;

    public LoginStatusCallback(Object a) {
        this.a = a;
    }
}
