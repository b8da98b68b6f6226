// Stands in for media3's Player.Commands under the invented name app.base.CommandSet: a set of command codes.
package app.base

data class CommandSet(@JvmField val codes: Set<Int>) {
    fun contains(code: Int): Boolean = code in codes
}
