package app.player;

/** The case numbers of the delegate's switches over its state, by the state's ordinal. */
public final class CaptionSearchAdapter {
    public static final int[] stateMap = {1, 2, 3, 4};

    private CaptionSearchAdapter() {
    }
}
