// Stands in for Guava's DirectExecutor under the invented name app.concurrent.CallerThreadExecutor: it runs
// each task on the calling thread.
package app.concurrent

import java.util.concurrent.Executor

enum class CallerThreadExecutor : Executor {
    INSTANCE;

    override fun execute(command: Runnable) {
        command.run()
    }
}
