// Stands in for Guava's Futures.CallbackListener under the invented name executors.ListenerHolder (kind 0):
// once the future is done, it tells the callback its value or its failure.
package executors

import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

class ListenerHolder(private val future: Future<*>, private val callback: FutureCallback<Any?>, kind: Int) : Runnable {
    override fun run() {
        val value = try {
            Futures.getDone(future)
        } catch (e: ExecutionException) {
            callback.onFailure(e.cause ?: e)
            return
        } catch (e: RuntimeException) {
            callback.onFailure(e)
            return
        }
        callback.onSuccess(value)
    }
}
