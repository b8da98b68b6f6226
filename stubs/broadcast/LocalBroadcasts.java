// Stands in for androidx LocalBroadcastManager under the project's readable name: receivers registered with
// a filter get the intents sent in this process whose action, type, scheme and categories their filter
// matches, delivered on the main looper after send returns. A0.c_2 is the obfuscated form; both names reach
// the one instance.
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocalBroadcasts {
    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();

    protected LocalBroadcasts(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static LocalBroadcasts getInstance(Context context) {
        return A0.c_2.a(context);
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (registrations) {
            registrations.add(new Registration(receiver, filter));
        }
    }

    public void unregister(BroadcastReceiver receiver) {
        synchronized (registrations) {
            registrations.removeIf(registration -> registration.receiver == receiver);
        }
    }

    /** Queues the intent for every matching receiver; false when none matches. */
    public boolean send(Intent intent) {
        List<BroadcastReceiver> matched = new ArrayList<>();
        synchronized (registrations) {
            for (Registration registration : registrations) {
                if (registration.filter.match(intent.getAction(), intent.resolveTypeIfNeeded(appContext.getContentResolver()),
                        intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcasts") >= 0) {
                    matched.add(registration.receiver);
                }
            }
        }
        for (BroadcastReceiver receiver : matched) {
            mainHandler.post(() -> {
                boolean stillRegistered;
                synchronized (registrations) {
                    stillRegistered = registrations.stream().anyMatch(registration -> registration.receiver == receiver);
                }
                if (stillRegistered) {
                    receiver.onReceive(appContext, intent);
                }
            });
        }
        return !matched.isEmpty();
    }

    private static final class Registration {
        final BroadcastReceiver receiver;
        final IntentFilter filter;

        Registration(BroadcastReceiver receiver, IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }
}
