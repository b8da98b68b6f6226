// Stands in for the Flutter Facebook auth plugin's access token reply (obfuscated R8.z_2): the token as
// the map that Dart reads.
package R8;

import java.util.ArrayList;
import java.util.HashMap;

import com.facebook.AccessToken;

public final class z_2 extends HashMap<String, Object> {
    public z_2(AccessToken accessToken) {
        put("token", accessToken.token);
        put("userId", accessToken.userId);
        put("applicationId", accessToken.applicationId);
        put("expires", accessToken.expires.getTime());
        put("grantedPermissions", new ArrayList<>(accessToken.permissions));
        put("graphDomain", accessToken.graphDomain);
    }
}
