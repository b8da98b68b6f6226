package app.player.ui2

/** Asks the host to enter picture-in-picture from the controls. */
interface PipRequestListener
