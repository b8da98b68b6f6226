// Stand-in for media3's renderer PlayerId sentinel: NONE, a renderer not yet given to a player.
package menu;

public final class TrackMenuItem {
    public static final TrackMenuItem NONE = new TrackMenuItem();

    private TrackMenuItem() {
    }
}
