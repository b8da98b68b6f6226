package app.adapter

import app.model.ErrorEvent

/** Told when a player host has built its player, or failed to. */
interface InitCallback {
    fun onInitSuccess(host: InitError?, player: CalvaRix?, restored: Boolean)
    fun onInitFailure(host: InitError?, error: ErrorEvent?)
    fun onInitDone()
    fun onUpdate() {}
}
