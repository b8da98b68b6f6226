// Stand-in for an obfuscated media3 session Runnable (kind 16: tells the browser's listener that a
// parent's children changed).
package H7;

import android.os.Bundle;

import Z1.B_2;

public final class e_2 implements Runnable {
    private final Object owner;
    private final String parentId;
    private final Bundle extras;
    private final int kind;

    public e_2(Object owner, String parentId, Bundle extras, int kind) {
        this.owner = owner;
        this.parentId = parentId;
        this.extras = extras;
        this.kind = kind;
    }

    @Override
    public void run() {
        B_2.Impl impl = (B_2.Impl) owner;
        if (kind == 16 && impl.listener != null) {
            impl.listener.onChildrenChanged(parentId, extras);
        }
    }
}
