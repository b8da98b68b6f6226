// Stand-in for media3 session's MediaController (obfuscated): a = its implementation, C = the
// application handler on which listeners are called.
package Z1;

import android.os.Bundle;
import android.os.Handler;

public class B_2 {
    public final Impl a;
    public final Handler C;

    public B_2(Impl impl, Handler applicationHandler) {
        this.a = impl;
        this.C = applicationHandler;
        impl.e = this;
    }

    /**
     * The controller's implementation: e = the controller it serves, F = a browsed parent's children
     * changed (nothing reads that back, so F does nothing).
     */
    public static class Impl {
        public Object e;
        public Listener listener;

        public void F(Bundle extras, String parentId) {
        }
    }

    /** The browser listener. */
    public interface Listener {
        void onChildrenChanged(String parentId, Bundle extras);
    }
}
