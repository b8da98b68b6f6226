// Stands in for media3's Timeline under its obfuscated name: the windows of the current playlist, one a
// media item. getWindow fills the given window; next and previous follow the repeat mode (0 off, 1 one,
// 2 all) and ignore shuffling, as a playlist of one order has nothing to shuffle.
package E0;

import androidx.media3.common.Timeline;

import java.util.Collections;
import java.util.List;

public final class m0_2 {
    public static final m0_2 EMPTY = new m0_2(Collections.emptyList());

    private final List<Timeline.Window> windows;

    public m0_2(List<Timeline.Window> windows) {
        this.windows = windows;
    }

    public boolean isEmpty() {
        return windows.isEmpty();
    }

    public Timeline.Window getWindow(int index, Timeline.Window out, long defaultPositionProjectionUs) {
        Timeline.Window window = windows.get(index);
        out.mediaItem = window.mediaItem;
        out.durationUs = window.durationUs;
        out.liveEdgeMs = window.liveEdgeMs;
        out.isSeekable = window.isSeekable;
        out.isDynamic = window.isDynamic;
        out.liveConfiguration = window.liveConfiguration;
        return out;
    }

    public int getNextWindowIndex(int index, int repeatMode, boolean shuffleModeEnabled) {
        if (repeatMode == 1) return index;
        if (index + 1 < windows.size()) return index + 1;
        return repeatMode == 2 ? 0 : -1;
    }

    public int getPreviousWindowIndex(int index, int repeatMode, boolean shuffleModeEnabled) {
        if (repeatMode == 1) return index;
        if (index > 0) return index - 1;
        return repeatMode == 2 ? windows.size() - 1 : -1;
    }
}
