// Stands in for the Facebook SDK's AccessTokenManager: Companion.getInstance() is the manager, and
// setCurrentAccessToken sets the current access token.
package com.facebook;

public final class AccessTokenManager {
    public static final Companion Companion = new Companion();
    private static final AccessTokenManager INSTANCE = new AccessTokenManager();

    public static final class Companion {
        public AccessTokenManager getInstance() {
            return INSTANCE;
        }
    }

    public AccessToken currentAccessToken;

    public synchronized void setCurrentAccessToken(AccessToken accessToken, boolean saveToCache) {
        currentAccessToken = accessToken;
    }
}
