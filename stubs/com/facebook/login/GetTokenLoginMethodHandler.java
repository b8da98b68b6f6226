// Stands in for the Facebook SDK's GetTokenLoginMethodHandler: its platform service client (the program's
// LoginWebDialog), its login client (with the login fragment's progress bar), and the steps that end or pass
// on a login (nothing reads their outcome back, so they keep none).
package com.facebook.login;

import android.os.Bundle;
import android.view.View;

import app.login.LoginWebDialog;

public class GetTokenLoginMethodHandler {
    /** The Facebook SDK's LoginFragment, as far as its progress bar. */
    public static final class LoginFragment {
        public final View progressBar;

        public LoginFragment(View progressBar) {
            this.progressBar = progressBar;
        }
    }

    /** The Facebook SDK's LoginClient.BackgroundProcessingListener. */
    public static final class ProgressListener {
        public final LoginFragment fragment;

        public ProgressListener(LoginFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** The Facebook SDK's LoginClient: the next handler is tried when this one gives up. */
    public static final class LoginClient {
        public ProgressListener progressListener;

        public void tryNextHandler() {
        }
    }

    public LoginWebDialog client;
    private final LoginClient loginClient;

    public GetTokenLoginMethodHandler(LoginClient loginClient) {
        this.loginClient = loginClient;
    }

    public LoginClient loginClient() {
        return loginClient;
    }

    public void completeLogin(LoginRequest request, Bundle result) {
    }

    public void addLoggingExtra(String key, String value) {
    }
}
