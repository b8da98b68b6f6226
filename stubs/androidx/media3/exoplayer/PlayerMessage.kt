// Stands in for media3's PlayerMessage: a message for its target, marked processed once delivered or dropped.
package androidx.media3.exoplayer

class PlayerMessage(@JvmField val target: Target, @JvmField val messageType: Int, @JvmField val payload: Any?) {
    interface Target {
        fun handleMessage(messageType: Int, payload: Any?)
    }

    @JvmField var isProcessed = false
    @JvmField var isDelivered = false

    @Synchronized
    fun markProcessed(delivered: Boolean) {
        isDelivered = isDelivered || delivered
        isProcessed = true
        (this as Object).notifyAll()
    }
}
