// Stands in for the Facebook SDK's AccessTokenManager (obfuscated com.facebook.d_2): f.q() is the manager, and c sets
// the current access token.
package com.facebook;

public final class d_2 {
    public static final Companion f = new Companion();
    private static final d_2 INSTANCE = new d_2();

    public static final class Companion {
        public d_2 q() {
            return INSTANCE;
        }
    }

    public a_2 currentAccessToken;

    public synchronized void c(a_2 accessToken, boolean saveToCache) {
        currentAccessToken = accessToken;
    }
}
