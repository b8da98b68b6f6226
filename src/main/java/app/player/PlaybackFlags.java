/*
 * Plain status flags; isActive is true only while buffering or loading and not finished.
 */
package app.player;

public final class PlaybackFlags {
    public boolean finished;
    public boolean buffering;
    public boolean loading;
    public String errorMessage;

    public final boolean isActive() {
        return (this.buffering || this.loading) && !this.finished;
    }
}
