// Stands in for media3's Timeline: its periods, each with its uid and its start in the window.
package androidx.media3.common

open class Timeline(private val periods: List<Period>) {
    class Period(@JvmField var uid: Any?, @JvmField var positionInWindowUs: Long)

    fun isEmpty(): Boolean = periods.isEmpty()

    /** Fills [period] with the period of the uid; an unknown uid throws. */
    fun getPeriodByUid(uid: Any?, period: Period): Period {
        val found = periods.first { it.uid == uid }
        period.uid = found.uid
        period.positionInWindowUs = found.positionInWindowUs
        return period
    }
}
