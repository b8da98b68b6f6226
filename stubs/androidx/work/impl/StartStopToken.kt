// Stands in for WorkManager's StartStopToken under the invented name app.work.WorkToken.
package app.work

import app.work.model.WorkId

class WorkToken(@JvmField val id: WorkId)
