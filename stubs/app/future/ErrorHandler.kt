// Stands in for Firebase's future callback under the invented name app.future.ErrorHandler.
package app.future

interface ErrorHandler {
    fun onSuccess(value: Any?)
    fun onFailure(e: Exception)
}
