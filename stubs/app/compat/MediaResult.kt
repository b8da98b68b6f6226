// Stands in for MediaBrowserServiceCompat.Result under the invented name app.compat.MediaResult.
package app.compat

interface MediaResult {
    fun sendResult(result: Any?)
}
