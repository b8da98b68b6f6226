// Stands in for media3's Tracks (androidx.media3.common.Tracks): the player's track groups, saved under
// KEY_GROUPS.
package androidx.media3.common;

import java.util.ArrayList;

public final class Tracks {
    public static final String KEY_GROUPS = "0";

    public final Groups groups = new Groups();

    public static final class Groups extends ArrayList<Object> {
        public int getItemCount() {
            return size();
        }
    }
}
