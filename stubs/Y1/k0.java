// Stands in for media3's MediaLibrarySessionImpl (obfuscated Y1.k0): whether it is connected (y), its
// connected controllers (h.g.u()), and tasks run for a controller (c). Children changes go to the log:
// no controller binder is behind it.
package Y1;

import F5.W_2;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class k0 {
    public static final class Controllers {
        public final List<t0_2> list = new ArrayList<>();

        public W_2 u() {
            return W_2.q(list);
        }
    }

    public static final class Stub {
        public final Controllers g = new Controllers();
    }

    public boolean y;
    public final Stub h = new Stub();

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
