// Stands in for Flutter's FlutterSurfaceView (obfuscated R8.m_2): a surface available, b paused, c the
// renderer it draws for; e() connects the surface to the renderer, which then knows its size.
package R8;

import android.content.Context;
import android.view.SurfaceView;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

public class m_2 extends SurfaceView {
    public boolean a;
    public boolean b;
    public FlutterRenderer c;

    public m_2(Context context) {
        super(context);
    }

    public void e() {
        c.a.onSurfaceChanged(getWidth(), getHeight());
    }
}
