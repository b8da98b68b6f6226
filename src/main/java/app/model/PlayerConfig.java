package app.model;

import app.config.PlayerOptions;

/**
 * The player settings of a session, from the media's player config: whether it is audio only, and the
 * playback settings (resume where the viewer left off, remember the chosen caption language).
 */
public final class PlayerConfig {
    public final ServerConfig serverConfig;
    public final boolean isAudio;

    public PlayerConfig(ServerConfig serverConfig, boolean isAudio) {
        this.serverConfig = serverConfig;
        this.isAudio = isAudio;
    }

    /** Reads the options enableAutoResumeLocal and conserveSelectedCaptionLanguage. */
    public static PlayerConfig from(MediaConfig media) {
        PlayerOptions options = media.config == null ? null : media.config.options;
        Boolean autoResume = options == null ? null : options.enableAutoResumeLocal;
        boolean rememberCaption = options != null && Boolean.TRUE.equals(options.conserveSelectedCaptionLanguage);
        return new PlayerConfig(new ServerConfig(new PlaybackSettings(autoResume, rememberCaption)), media.audioOnly);
    }

    public static final class ServerConfig {
        public final PlaybackSettings playbackSettings;

        public ServerConfig(PlaybackSettings playbackSettings) {
            this.playbackSettings = playbackSettings;
        }
    }

    public static final class PlaybackSettings {
        public final Boolean autoResume;
        public final boolean rememberCaption;

        public PlaybackSettings(Boolean autoResume, boolean rememberCaption) {
            this.autoResume = autoResume;
            this.rememberCaption = rememberCaption;
        }
    }
}
