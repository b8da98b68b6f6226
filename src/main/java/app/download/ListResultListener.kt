package app.download

/** Told the result of a download query on the main thread. */
interface ListResultListener {
    fun onResult(list: ArrayList<*>)
}
