// Stands in for media3's Util statics under the invented name app.util.Helpers: areEqual, and a future
// transformed by an async function on the calling thread.
package app.util

import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.ListenableFuture
import util.FutureTransforms

object Helpers {
    @JvmStatic
    fun areEqual(a: Any?, b: Any?): Boolean = a == b

    @JvmStatic
    fun transformFuture(future: ListenableFuture<*>?, function: AsyncFunction<Any?, Any?>): ListenableFuture<Any?> {
        @Suppress("UNCHECKED_CAST")
        return FutureTransforms.transform(future as ListenableFuture<Any?>, function)
    }
}
