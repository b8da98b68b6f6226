package app.locale

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs the action with the latest submitted value at most once per interval on the scope: values
 * submitted during an interval collapse into the last one, which runs when the interval ends. pendingJob and latest are the two
 * cells the overlay hands in.
 */
class ThrottledRunner(
    private val pendingJob: Ref.ObjectRef<Job?>,
    private val latest: Ref.ObjectRef<Any?>,
    private val scope: CoroutineScope,
    private val action: (Any?) -> Unit,
    private val intervalMs: Long = 100L,
) {
    fun submit(value: Any?) {
        latest.element = value
        if (pendingJob.element?.isActive == true) return
        pendingJob.element = scope.launch {
            while (true) {
                val value = latest.element
                action(value)
                delay(intervalMs)
                if (latest.element === value) break
            }
            pendingJob.element = null
        }
    }
}
