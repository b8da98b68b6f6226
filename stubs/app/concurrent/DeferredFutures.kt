// Stand-in for kotlinx-coroutines-guava's Deferred.asListenableFuture(): the future completes with the
// Deferred's value or failure, and cancelling the future cancels the Deferred.
package app.concurrent

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.util.concurrent.SettableFuture
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

@OptIn(ExperimentalCoroutinesApi::class)
fun <T> Deferred<T>.asListenableFuture(): ListenableFuture<T> {
    val future = SettableFuture.create<T>()
    invokeOnCompletion { cause ->
        when (cause) {
            null -> future.set(getCompleted())
            is CancellationException -> future.cancel(false)
            else -> future.setException(cause)
        }
    }
    future.addListener({ if (future.isCancelled) cancel() }, MoreExecutors.directExecutor())
    return future
}
