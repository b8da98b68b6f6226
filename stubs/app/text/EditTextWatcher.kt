// Stands in for the Facebook SDK's text-field watcher under the invented name app.text.EditTextWatcher.
package app.text

interface EditTextWatcher {
    fun watch(view: android.widget.EditText)
}
