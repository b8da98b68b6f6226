// Stands in for Firebase's CustomThreadFactory settings under the invented name app.tasks.ThreadConfig.
package app.tasks

import android.os.StrictMode

interface ThreadConfig {
    val priority: Int
    val policy: StrictMode.ThreadPolicy?
}

/** Firebase's task whose outcome goes to onSuccess/onFailure. */
interface CrashTrackingTask : app.future.ErrorHandler
