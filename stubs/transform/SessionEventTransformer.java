// Stand-in for the sessions SDK's event encoder as a transport transformer: the event's JSON bytes.
package transform;

import java.nio.charset.StandardCharsets;

import sessions.SessionEvent;

public final class SessionEventTransformer {
    public final Object owner;
    public final int kind;

    public SessionEventTransformer(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public byte[] apply(SessionEvent event) {
        return event.json.getBytes(StandardCharsets.UTF_8);
    }
}
