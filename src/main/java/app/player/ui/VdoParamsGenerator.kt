package app.player.ui

/** Gives the controls the parameters of the next video to load. */
interface VdoParamsGenerator
