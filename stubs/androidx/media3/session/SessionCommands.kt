// Stands in for media3's SessionCommands under the invented name app.dispatch3.Commands: the available
// custom commands.
package app.dispatch3

import android.os.Bundle
import androidx.media3.session.SessionCommand

data class Commands(@JvmField val actions: Set<String>) {
    @JvmField val commandSet = CommandSet(actions)

    /** The commands as media3's set of SessionCommand. */
    class CommandSet(private val actions: Set<String>) {
        fun iterate(): Iterator<SessionCommand> = actions.map { SessionCommand(Bundle.EMPTY, it) }.iterator()

        fun contains(command: SessionCommand): Boolean = command.commandCode == 0 && command.customAction in actions
    }

    companion object {
        @JvmField val EMPTY = Commands(emptySet())
    }
}
