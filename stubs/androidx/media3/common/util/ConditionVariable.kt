// Stands in for media3's ConditionVariable (androidx.media3.common.util.ConditionVariable): complete opens it.
package androidx.media3.common.util

class ConditionVariable : android.os.ConditionVariable() {
    fun complete() = open()
}
