// Stands in for Flutter's FlutterRenderer, under the members the code calls: a (its FlutterJNI) and
// f() (stopRenderingToSurface).
package io.flutter.embedding.engine.renderer;

import io.flutter.embedding.engine.FlutterJNI;

public class FlutterRenderer {
    public final FlutterJNI a;

    public FlutterRenderer(FlutterJNI flutterJNI) {
        a = flutterJNI;
    }

    public void f() {
        a.onSurfaceDestroyed();
    }
}
