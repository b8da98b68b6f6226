// Stands in for media3's MediaLibrarySessionImpl (obfuscated Y1.k0): its context, id (i), player and
// callback, whether it is connected (y), its connected controllers (h.g.u()), tasks run for a controller
// (c), and release (w). Children changes go to the log.
package Y1;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import androidx.media3.common.Player;

import com.google.common.collect.ImmutableList;

public final class k0 {
    public static final class Controllers {
        public final List<t0_2> list = new ArrayList<>();

        public ImmutableList<t0_2> u() {
            return ImmutableList.copyOf(list);
        }
    }

    public static final class Stub {
        public final Controllers g = new Controllers();
    }

    public final Context context;
    public final String i;
    public final Player player;
    public final c0_2.Callback callback;
    public boolean y;
    public final Stub h = new Stub();

    public k0(Context context, String id, Player player, c0_2.Callback callback) {
        this.context = context;
        i = id;
        this.player = player;
        this.callback = callback;
    }

    /** Releases the session: its controllers are no longer connected. */
    public void w() {
        h.g.list.clear();
    }

    /** Whether the controller is a connected one. */
    public boolean i(t0_2 controller) {
        return h.g.list.contains(controller);
    }

    /** Whether the controller is a media notification controller. */
    public static boolean k(t0_2 controller) {
        return controller != null && controller.b == 0;
    }

    public void c(t0_2 controller, J0_2 task) {
        task.g(controller);
    }

    public void d(t0_2 controller, String parentId, b0_2 params) {
        Log.d("MediaLibrarySession", "children changed: " + parentId);
    }
}
