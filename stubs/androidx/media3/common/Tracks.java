// Stands in for media3's Tracks (androidx.media3.common.Tracks): the player's track groups, saved under
// KEY_GROUPS, and its Group: one group of tracks, saved to a Bundle with its group.
package androidx.media3.common;

import android.os.Bundle;

import java.util.ArrayList;

public final class Tracks {
    public static final String KEY_GROUPS = "0";

    public final Groups groups = new Groups();

    public static final class Groups extends ArrayList<Object> {
        public int getItemCount() {
            return size();
        }
    }

    public static final class Group {
        public Object trackGroup;

        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putString("0", String.valueOf(trackGroup));
            return bundle;
        }
    }
}
