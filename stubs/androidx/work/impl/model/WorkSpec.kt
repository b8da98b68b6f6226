// Stands in for WorkManager's WorkSpec.generationalId under the invented name work.WorkIds.
package work

import app.work.model.WorkId
import androidx.work.impl.model.WorkRecord

object WorkIds {
    /** A record keeps no generation, so its id is of generation 0. */
    @JvmStatic
    fun generationalIdOf(spec: WorkRecord): WorkId = WorkId(spec.id, 0)
}
