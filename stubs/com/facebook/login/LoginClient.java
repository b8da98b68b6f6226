// Stands in for the Facebook SDK's LoginClient: its Request (the permissions it asks for), its background
// processing listener (the login fragment's), and the next handler, tried when one gives up.
package com.facebook.login;

import java.util.Set;

public final class LoginClient {
    public static class Request {
        public Set<String> permissions;

        public Request(Set<String> permissions) {
            this.permissions = permissions;
        }
    }

    /** The Facebook SDK's LoginClient.BackgroundProcessingListener, as the login fragment's. */
    public static final class BackgroundProcessingListener {
        public final LoginFragment fragment;

        public BackgroundProcessingListener(LoginFragment fragment) {
            this.fragment = fragment;
        }
    }

    public BackgroundProcessingListener progressListener;

    public void tryNextHandler() {
    }
}
