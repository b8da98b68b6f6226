// Stands in for media3's SessionCommands under the invented name app.dispatch3.Commands: the available
// custom commands.
package app.dispatch3

import android.os.Bundle

data class Commands(@JvmField val actions: Set<String>) {
    @JvmField val commandSet = CommandSet(actions)

    /** The commands as media3's set of SessionCommand. */
    class CommandSet(private val actions: Set<String>) {
        fun iterate(): Iterator<PlayerInfo> = actions.map { PlayerInfo(Bundle.EMPTY, it) }.iterator()

        fun contains(command: PlayerInfo): Boolean = command.code == 0 && command.action in actions
    }

    companion object {
        @JvmField val EMPTY = Commands(emptySet())
    }
}
