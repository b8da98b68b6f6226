// Stands in for Flutter's FlutterTextureView (obfuscated R8.n_2): as R8.m_2, with d the Surface made from
// its texture when it connects.
package R8;

import android.content.Context;
import android.view.Surface;
import android.view.TextureView;

import io.flutter.embedding.engine.renderer.FlutterRenderer;

public class n_2 extends TextureView {
    public boolean a;
    public boolean b;
    public FlutterRenderer c;
    public Surface d;

    public n_2(Context context) {
        super(context);
    }

    public void e() {
        d = new Surface(getSurfaceTexture());
        c.a.onSurfaceChanged(getWidth(), getHeight());
    }
}
