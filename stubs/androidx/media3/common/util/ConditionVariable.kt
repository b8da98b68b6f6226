// Stands in for media3's ConditionVariable under the invented name app.base.Completer: complete opens it.
package app.base

class Completer : android.os.ConditionVariable() {
    fun complete() = open()
}
