// Stands in for androidx LocalBroadcastManager under its obfuscated name: a = getInstance, b = register,
// c = send, d = unregister. The readable form is broadcast.LocalBroadcasts.
package A0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import broadcast.LocalBroadcasts;

public final class c_2 extends LocalBroadcasts {
    private static c_2 instance;

    private c_2(Context context) {
        super(context);
    }

    public static synchronized c_2 a(Context context) {
        if (instance == null) {
            instance = new c_2(context);
        }
        return instance;
    }

    public void b(BroadcastReceiver receiver, IntentFilter filter) {
        register(receiver, filter);
    }

    public boolean c(Intent intent) {
        return send(intent);
    }

    public void d(BroadcastReceiver receiver) {
        unregister(receiver);
    }
}
