package app.task

/** Sorting for menu labels: a copy of the values in ascending order. */
object ListSorter {
    @JvmStatic
    fun sortValues(values: ArrayList<Double>): Any = ArrayList(values.sorted())
}
