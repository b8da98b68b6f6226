// Stands in for media3's Player.Commands under the project's readable name: the commands a player accepts
// now (27 = COMMAND_SET_VIDEO_SURFACE, 5 = COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM, ...).
package app.base;

import java.util.Set;
import java.util.TreeSet;

public final class CommandSet {
    private final Set<Integer> commands = new TreeSet<>();

    public CommandSet(int... commands) {
        for (int command : commands) {
            this.commands.add(command);
        }
    }

    public boolean contains(int command) {
        return commands.contains(command);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CommandSet && commands.equals(((CommandSet) o).commands);
    }

    @Override
    public int hashCode() {
        return commands.hashCode();
    }
}
