// Stands in for Guava's Futures statics under the invented name util.FutureUtils: immediateFuture is a
// future already done with the value, getDone the value of a done future.
package util

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Future

object FutureUtils {
    @JvmStatic
    fun <T> immediateFuture(value: T): ListenableFuture<T> = Futures.immediateFuture(value)

    @JvmStatic
    fun <T> getDone(future: Future<T>): T = Futures.getDone(future)
}
