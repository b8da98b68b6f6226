// Stand-in for androidx.core's AccessibilityNodeProviderCompat framework provider (API 19, obfuscated),
// the platform provider that wraps a compat provider.
package W;

import android.view.accessibility.AccessibilityNodeProvider;

public class k_2 extends AccessibilityNodeProvider {
    public final Object compat;

    public k_2(Object compat) {
        this.compat = compat;
    }
}
