// Stand-in for the measurement SDK's event logger implementation (obfuscated): nothing reads the
// events back, so logging one does nothing.
package W4;

import android.os.Bundle;

public class I0_2 {
    public void H0(String origin, String name, Bundle params, boolean z, boolean z2, long timestampMs) {
    }
}
