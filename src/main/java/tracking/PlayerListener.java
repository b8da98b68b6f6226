package tracking;

import java.util.UUID;

/** Holds the id of this SDK session, which crash reports carry. */
public final class PlayerListener {
    private static final PlayerListener INSTANCE = new PlayerListener();

    public final String sessionId = UUID.randomUUID().toString();

    private PlayerListener() {}

    public static PlayerListener getInstance() {
        return INSTANCE;
    }
}
