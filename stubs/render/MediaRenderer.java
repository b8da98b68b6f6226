// Stand-in for media3's BaseRenderer: its index, player id and clock.
package render;

import media.TimeSource;
import menu.TrackMenuItem;

public class MediaRenderer {
    public int index;
    public TrackMenuItem menuItem;
    public TimeSource timeSource;
}
