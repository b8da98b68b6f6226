// Stands in for WorkManager's StartStopToken.
package androidx.work.impl

import androidx.work.impl.model.WorkGenerationalId

class StartStopToken(@JvmField val id: WorkGenerationalId)
