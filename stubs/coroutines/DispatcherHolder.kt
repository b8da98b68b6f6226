// Stands in for the coroutine scope the compiled launch names (kotlinx's scopes): work off the main thread.
package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object DispatcherHolder {
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
}
