// Stands in for the Facebook SDK's Profile: fetchProfileForCurrentAccessToken fetches the profile of the
// current access token from the Graph API, and there is no Graph API host in this build.
package com.facebook;

public final class Profile {
    private Profile() {
    }

    public static void fetchProfileForCurrentAccessToken() {
    }
}
