package app.adapter;

import app.model.Track;

/** What a view saves of its playback before release, so that a later load can restore it. */
public final class PlaybackState {
    public final PlaybackWindow window;
    public final long position;
    public final String selectedSubtitle;
    public final Track[] tracks;
    public final float volume;
    public final boolean muted;

    public PlaybackState(PlaybackWindow window, long position, String selectedSubtitle, Track[] tracks, float volume,
            boolean muted) {
        this.window = window;
        this.position = position;
        this.selectedSubtitle = selectedSubtitle;
        this.tracks = tracks;
        this.volume = volume;
        this.muted = muted;
    }
}
