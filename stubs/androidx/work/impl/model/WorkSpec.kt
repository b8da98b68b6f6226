// Stands in for WorkManager's WorkSpec.generationalId(): the id of a work spec's generation.
package androidx.work.impl.model

/** A work spec keeps no generation, so its id is of generation 0. */
fun WorkSpec.generationalId(): WorkGenerationalId = WorkGenerationalId(id, 0)
