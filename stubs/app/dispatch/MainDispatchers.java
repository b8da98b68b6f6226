// Stand-in for kotlinx-coroutines-android's Dispatchers.Main under the name app.dispatch.MainDispatchers:
// runs coroutines on the main looper.
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public final class MainDispatchers {
    public static final CoroutineDispatcher main = new CoroutineDispatcher() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            handler.post(block);
        }
    };

    private MainDispatchers() {}
}
