// Stands in for Flutter's FlutterJNI, the engine's native side; it keeps the render surface's size.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public int surfaceWidth;
    public int surfaceHeight;

    public void onSurfaceChanged(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    public void onSurfaceDestroyed() {
        surfaceWidth = 0;
        surfaceHeight = 0;
    }
}
