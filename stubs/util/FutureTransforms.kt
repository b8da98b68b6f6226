// Stands in for media3's Util.transformFutureAsync under the invented name util.FutureTransforms.
package util

import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors

object FutureTransforms {
    @JvmStatic
    fun <I, O> transform(input: ListenableFuture<I>, function: AsyncFunction<in I, out O>): ListenableFuture<O> =
        Futures.transformAsync(input, function, MoreExecutors.directExecutor())
}
