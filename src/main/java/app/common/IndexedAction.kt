package app.common

/** A lock object of the player fragment, numbered by kind. */
class IndexedAction(@JvmField val kind: Int)
