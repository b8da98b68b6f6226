// Stands in for Flutter's PlatformViewFactory (io.flutter.plugin.platform.PlatformViewFactory). The
// creation arguments arrive as objects, so it takes no codec.
package io.flutter.plugin.platform;

import android.content.Context;

public abstract class PlatformViewFactory {
    public abstract PlatformView create(Context context, int viewId, Object args);
}
