// Stands in for Flutter's FlutterJNI, the engine's native side; nothing reads the render surface's
// size back, so it keeps none.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public void onSurfaceChanged(int width, int height) {
    }

    public void onSurfaceDestroyed() {
    }
}
