// Stands in for media3's SessionCommands: the available custom commands.
package androidx.media3.session

import android.os.Bundle

data class SessionCommands(@JvmField val actions: Set<String>) {
    @JvmField val commandSet = CommandSet(actions)

    /** The commands as media3's set of SessionCommand. */
    class CommandSet(private val actions: Set<String>) {
        fun iterate(): Iterator<SessionCommand> = actions.map { SessionCommand(Bundle.EMPTY, it) }.iterator()

        fun contains(command: SessionCommand): Boolean = command.commandCode == 0 && command.customAction in actions
    }

    companion object {
        @JvmField val EMPTY = SessionCommands(emptySet())
    }
}
