// Stands in for Guava's Futures statics under the invented name util.FutureUtils: immediateFuture is a
// future already done with the value.
package util

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

object FutureUtils {
    @JvmStatic
    fun <T> immediateFuture(value: T): ListenableFuture<T> = Futures.immediateFuture(value)
}
