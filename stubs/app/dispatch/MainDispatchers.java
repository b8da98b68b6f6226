// Stand-in for kotlinx-coroutines-android's Dispatchers.Main under the name app.dispatch.MainDispatchers:
// runs coroutines on the main looper.
package app.dispatch;

import app.executor.UiThreadExecutor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public final class MainDispatchers {
    public static final CoroutineDispatcher main = ExecutorsKt.from(UiThreadExecutor.INSTANCE);

    private MainDispatchers() {}
}
