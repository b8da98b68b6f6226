// Stands in for a library's result callback under the invented name app.view.ViewRefFactory: told a
// value, an exception or an error message.
package app.view

interface ViewRefFactory {
    fun onValue(value: app.base.TaskResultValue)
    fun onException(e: Exception)
    fun onError(message: String)
}
