package app.adapter

import app.model.ErrorEvent

/** Told when a player host has built its player, or failed to. */
interface InitCallback {
    fun onInitSuccess(host: PlayerHost?, player: CalvaRix?, restored: Boolean)
    fun onInitFailure(host: PlayerHost?, error: ErrorEvent?)
    fun onInitDone()
    fun onUpdate() {}
}
