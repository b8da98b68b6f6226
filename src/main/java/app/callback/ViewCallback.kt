package app.callback

/** A view that app.timer.HideHandler calls back when its delay has passed. */
interface ViewCallback {
    fun showDebugToast()
}
