// Stands in for the Play services measurement component whose state a scope checks before releasing.
package measurement;

public interface PlaybackCallback {
    /** Throws IllegalStateException while the component is not usable. */
    void verifyState();
}
