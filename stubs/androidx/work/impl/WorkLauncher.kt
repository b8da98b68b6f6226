// Stands in for WorkManager's WorkLauncher under the invented name app.work.model.WorkStarter.
package app.work.model

import app.work.WorkToken

interface WorkStarter {
    fun stopWork(token: WorkToken, reason: Int)
}
