package app.adapter

/** The view has no player yet, or has none because it may not build one. */
class PlayerUnavailableException : Exception()
