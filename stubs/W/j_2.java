// Stand-in for androidx.core's AccessibilityNodeInfoCompat (obfuscated).
package W;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Holds only the wrapped node; the androidx class also has getters and setters.
 */
public final class j_2 {
    public final AccessibilityNodeInfo a;

    public j_2(AccessibilityNodeInfo info) {
        this.a = info;
    }
}
