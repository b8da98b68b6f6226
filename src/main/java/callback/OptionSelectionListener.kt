package callback

/**
 * Receives the row picked in the player's options sheet: the row's item, its position and the
 * sheet's view type (1 speed, 2 chapter, 3 and 6 tracks, 4 a named menu item).
 */
interface OptionSelectionListener {
    fun q(item: Any?, i: Int, action: Int?)
}
