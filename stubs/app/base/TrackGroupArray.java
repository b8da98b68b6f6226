// Stand-in for media3's Tracks.Group (an AAR): one group of tracks, saved to a Bundle with its group.
package app.base;

import android.os.Bundle;

public final class TrackGroupArray {
    public Object trackGroup;

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("0", String.valueOf(trackGroup));
        return bundle;
    }
}
