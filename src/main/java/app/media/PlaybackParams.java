package app.media;

/** The playback parameters a session reports (getPlaybackParams). */
public class PlaybackParams {
}
