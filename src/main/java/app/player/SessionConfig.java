package app.player;

import app.adapter.PlaybackWindow;
import app.model.Track;

/**
 * What one engine session plays: the request's window, the media's player config (metadata), its
 * downloaded copy, and what a restored view asks for (start position, tracks, caption language).
 */
public final class SessionConfig {
    public final PlaybackWindow initParams;
    /** The session player already holds this window's media, so it is not prepared again. */
    public boolean isPrepared;
    public String encodedData;
    public int startPosition;
    public boolean isLive;
    public boolean playWhenReady;
    public OfflineMedia offlineState;
    public Track[] preferredTracks;
    public String captionLanguage;
    /** The media's player config, as JSON. */
    public String metadata;
    public int repeatMode;
    /** Set once the engine stops; track changes are no longer reported. */
    public boolean closed;
    public final PlaybackFlags keyStatus = new PlaybackFlags();

    public SessionConfig(PlaybackWindow initParams) {
        this.initParams = initParams;
        this.playWhenReady = initParams.autoPlay;
    }
}
