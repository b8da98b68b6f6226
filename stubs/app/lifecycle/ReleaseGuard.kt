// Stands in for a serial executor's task wrapper under the invented name app.lifecycle.ReleaseGuard.
package app.lifecycle

interface ReleaseGuard {
    fun release()
}
