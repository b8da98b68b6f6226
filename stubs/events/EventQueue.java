// Stand-in for a queue of pending events (the kind says whose).
package events;

import java.util.ArrayDeque;

public final class EventQueue extends ArrayDeque<Object> {
    public final int kind;

    public EventQueue(int kind) {
        this.kind = kind;
    }
}
