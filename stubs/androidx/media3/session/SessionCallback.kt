// Stands in for a media3 session callback under the invented name app.dispatch3.SessionCallback: told the
// outcome of a controller's command.
package app.dispatch3

interface SessionCallback {
    fun onResult(controller: ControllerInfo, result: Any?)
}
