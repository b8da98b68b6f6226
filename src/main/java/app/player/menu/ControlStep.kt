package app.player.menu

/** How far the viewer went in the controls, in order: the overlay keeps the furthest one. */
enum class ControlStep(@JvmField val order: Int) {
    DEFAULT(0),
    CLICK(1),
}
