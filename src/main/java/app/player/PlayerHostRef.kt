package app.player

/** A player fragment, as the tasks that report its init hold it. */
class PlayerHostRef(@JvmField val host: Any?)
