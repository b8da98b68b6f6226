// Stands in for the settable futures of Guava and WorkManager (AbstractFuture with set, setException and
// setFuture made public) under the invented name app.concurrent.SettableResult; complete and fail are set
// and setException, and value is the state as WorkManager's future keeps it.
package app.concurrent

import com.google.common.util.concurrent.AbstractFuture
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException

class SettableResult<V> : AbstractFuture<V>() {
    public override fun set(value: V): Boolean = super.set(value)

    public override fun setException(throwable: Throwable): Boolean = super.setException(throwable)

    public override fun setFuture(future: ListenableFuture<out V>): Boolean = super.setFuture(future)

    fun complete(value: V): Boolean = set(value)

    fun fail(throwable: Throwable): Boolean = setException(throwable)

    /** Null while pending, a CancelledState once cancelled, else the value or the failure. */
    val value: Any?
        get() = when {
            isCancelled -> CancelledState()
            !isDone -> null
            else -> try {
                Futures.getDone(this)
            } catch (e: ExecutionException) {
                e.cause
            }
        }
}
