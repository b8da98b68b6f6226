package app.errors

/** Player error codes that a retry can clear, so the error view offers a tap to retry. */
object ErrorCodes {
    @JvmField val retryable: Collection<Int> = listOf(2013, 2018)
}
