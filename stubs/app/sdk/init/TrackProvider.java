// Stand-in for media3's Player (an AAR), as far as its current tracks.
package app.sdk.init;

public interface TrackProvider {
    TrackInfo currentTracks();
}
