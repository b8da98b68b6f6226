// Stand-in for media3's Player (an AAR), as far as its current tracks.
package app.sdk.init;

import androidx.media3.common.Tracks;

public interface TrackProvider {
    Tracks currentTracks();
}
