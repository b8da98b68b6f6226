// Stand-in for media3 session's MediaBrowser (obfuscated), a MediaController that also browses.
package Y1;

import android.os.Handler;

public class g0_2 extends Z1.B_2 {
    public g0_2(Impl impl, Handler applicationHandler) {
        super(impl, applicationHandler);
    }
}
