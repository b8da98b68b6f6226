// Stands in for the Facebook SDK's AccessTokenManager (obfuscated com.facebook.d_2): f.q() is the manager, and c sets
// the current access token.
package com.facebook;

public final class AccessTokenManager {
    public static final Companion f = new Companion();
    private static final AccessTokenManager INSTANCE = new AccessTokenManager();

    public static final class Companion {
        public AccessTokenManager q() {
            return INSTANCE;
        }
    }

    public AccessToken currentAccessToken;

    public synchronized void c(AccessToken accessToken, boolean saveToCache) {
        currentAccessToken = accessToken;
    }
}
