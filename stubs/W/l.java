// Stand-in for androidx.core's AccessibilityNodeProviderCompat framework provider (API 26, obfuscated),
// the platform provider that wraps a compat provider.
package W;

import android.view.accessibility.AccessibilityNodeProvider;

public class l extends AccessibilityNodeProvider {
    public final Object compat;

    public l(Object compat) {
        this.compat = compat;
    }
}
