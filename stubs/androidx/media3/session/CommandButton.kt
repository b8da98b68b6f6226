// Stands in for media3's CommandButton: filterEnabled keeps the buttons whose custom action or player command
// is available.
package androidx.media3.session

import androidx.media3.common.Player

class CommandButton(@JvmField val action: String?, @JvmField val playerCommand: Int) {
    companion object {
        @JvmStatic
        fun filterEnabled(buttons: List<CommandButton>, sessionCommands: SessionCommands?, playerCommands: Player.Commands): List<CommandButton> =
            buttons.filter { button ->
                if (button.action != null) sessionCommands?.actions?.contains(button.action) == true
                else playerCommands.contains(button.playerCommand)
            }
    }
}
