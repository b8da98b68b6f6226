package app.dispatch

/** Something that holds a player; CallbackTask kind 20 tells that player's listeners of an error. */
interface PlaybackHolder {
    val player: Any?
}
