// Stands in for a callback of the app's Flutter downloads plugin (obfuscated W2.e_2), kind 6: when the
// download options of an enqueue call (a: its arguments) arrive, it queues their download with the
// offline manager of the plugin (b). Its one-argument form stands in for media3's CacheBitmapLoader around
// a bitmap loader (a).
package W2;

import J8.j_2;

import android.util.Log;

import app.dispatch.OfflineMediaManager;
import app.download.DownloadOptions;
import app.download.ResultCallback;
import app.model.ErrorEvent;

import java.util.HashMap;

public final class e_2 implements ResultCallback {
    public final Object a;
    public final Object b;
    public final int c;

    public e_2(HashMap<?, ?> arguments, j_2 plugin, int kind) {
        a = arguments;
        b = plugin;
        c = kind;
    }

    public e_2(K0.i_2 loader) {
        a = loader;
        b = null;
        c = 0;
    }

    @Override
    public void onOptionsReceived(DownloadOptions options) {
        if (c == 6) {
            ((OfflineMediaManager) ((j_2) b).b).enqueue(options.toRecord());
        }
    }

    @Override
    public void onOptionsNotReceived(ErrorEvent error) {
        Log.w("VdoDownloadManager", "download options not received: " + error);
    }
}
