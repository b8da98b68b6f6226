// Stands in for media3's CommandButton under the invented name app.dispatch3.LayoutButton: filterEnabled
// keeps the buttons whose custom action or player command is available.
package app.dispatch3

import androidx.media3.session.SessionCommands
import app.base.CommandSet

class LayoutButton(@JvmField val action: String?, @JvmField val playerCommand: Int) {
    companion object {
        @JvmStatic
        fun filterEnabled(buttons: List<LayoutButton>, sessionCommands: SessionCommands?, playerCommands: CommandSet): List<LayoutButton> =
            buttons.filter { button ->
                if (button.action != null) sessionCommands?.actions?.contains(button.action) == true
                else playerCommands.contains(button.playerCommand)
            }
    }
}
