package options;

import app.config.PlayerOptions;

/** The player configuration of playerConfig: its id, theme and options. */
public final class PlayerConfigHolder {
    public final String id;
    public final String theme;
    public final PlayerOptions options;

    public PlayerConfigHolder(String id, String theme, PlayerOptions options) {
        this.id = id;
        this.theme = theme;
        this.options = options;
    }
}
