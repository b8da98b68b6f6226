package app.adapter

/** A host that builds a player and reports it to its InitCallbacks (the view and the player fragments). */
interface PlayerHost
