package app.adapter;

/**
 * Holds one CalvaRixView; the reference is fixed at construction.
 */
public final class PlayerRef {
    public final CalvaRixView player;

    public PlayerRef(CalvaRixView p) {
        player = p;
    }
}
