// Stand-in for kotlinx.coroutines' CancellableContinuation as the code names it: dismiss = cancel.
package dialog

import kotlin.coroutines.Continuation

interface DialogShowListener<T> : Continuation<T> {
    fun dismiss(cause: Throwable?): Boolean
}
