// Stand-in for media3's OfflineLicenseHelper (obfuscated): a = the condition opened when a DRM
// operation ends.
package T0;

import android.os.ConditionVariable;

public final class F_2 {
    public final ConditionVariable a = new ConditionVariable();
}
