// Stands in for the Facebook SDK's Utility.getGraphMeRequestWithCacheAsync under the invented name
// app.bridge.Utility. There is no Graph API host in this build, so the request fails.
package app.bridge;

import app.callbacks.TokenCallback;

public final class Utility {
    private Utility() {
    }

    public static void requestUserInfo(TokenCallback callback, String accessToken) {
        callback.onFailure(new com.facebook.FacebookException("No Graph API host to read the user of the token"));
    }
}
