package app.player.media

/** The host's player settings for the player fragment. */
class PlayerSettings
