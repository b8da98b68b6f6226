// Stands in for WorkManager's StartStopToken under the invented name app.work.WorkToken.
package app.work

import androidx.work.impl.model.WorkGenerationalId

class WorkToken(@JvmField val id: WorkGenerationalId)
