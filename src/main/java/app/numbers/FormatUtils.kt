package app.numbers

/** Numbers for labels: a whole value without decimals (1465.0 gives "1465"), any other as it is (1.5). */
object FormatUtils {
    @JvmStatic
    fun formatNumber(value: Double): String =
        if (value == Math.rint(value) && !value.isInfinite()) value.toLong().toString() else value.toString()
}
