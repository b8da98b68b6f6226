// Stands in for WorkManager's WorkGenerationalId under the invented name app.work.model.WorkId.
package app.work.model

data class WorkId(@JvmField val workSpecId: String, @JvmField val generation: Int)
