// Stands in for a merged lambda class under the invented name app.widget.DeferredAction. Kind 0 is a downloads
// list refresh: the query result replaces the list (c). Kinds 10 and 11 are media3 session steps that pass
// the command's result on.
package app.widget

import app.download.ListResultListener
import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class DeferredAction(@JvmField val a: Any?, @JvmField val b: Any?, @JvmField val c: Any?, @JvmField val kind: Int) :
    ListResultListener, AsyncFunction<Any?, Any?> {
    override fun onResult(list: ArrayList<*>) {
        if (kind == 0) {
            @Suppress("UNCHECKED_CAST")
            val items = c as MutableList<Any?>
            items.clear()
            items.addAll(list)
        }
    }

    override fun apply(input: Any?): ListenableFuture<Any?> = Futures.immediateFuture(input)
}
