// Stands in for a downloads plugin's holder under the invented name downloads.ContextHolder: its context
// and the listener of its download manager.
package downloads

interface ContextHolder {
    val context: android.content.Context
    val listener: Any?
}
