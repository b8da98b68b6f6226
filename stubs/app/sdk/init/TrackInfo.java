// Stand-in for media3's Tracks (an AAR): the player's track groups, saved under KEY_GROUPS.
package app.sdk.init;

import java.util.ArrayList;

public final class TrackInfo {
    public static final String KEY_GROUPS = "0";

    public final Groups groups = new Groups();

    public static final class Groups extends ArrayList<Object> {
        public int getItemCount() {
            return size();
        }
    }
}
