// Stand-ins for the Facebook SDK's app events under invented names: an event, its app and token key, a
// key's queue, the logger's event collection and flush timer, the flush behaviour and reasons, the store
// events are persisted to, and the reporter of included kits. There is no Graph API host here, so a flush
// drains the queues into the store, which keeps nothing as nothing reads it back.
package com.facebook.appevents

import android.os.Bundle
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

data class AccessTokenKey(val accessToken: String?, val applicationId: String?)

class RequestSnapshot(@JvmField val name: String, @JvmField val parameters: Bundle?)

class RequestQueue {
    @JvmField val events = ArrayList<RequestSnapshot>()

    fun enqueue(event: RequestSnapshot) {
        events.add(event)
    }
}

class EventCollection {
    private val queues = HashMap<AccessTokenKey, RequestQueue>()

    @Synchronized
    fun getQueue(key: AccessTokenKey): RequestQueue? = queues.getOrPut(key) { RequestQueue() }

    @Synchronized
    fun eventCount(): Int = queues.values.sumOf { it.events.size }

    @Synchronized
    fun drain(): Map<AccessTokenKey, RequestQueue> = HashMap(queues).also { queues.clear() }
}

enum class FlushMode { AUTO, EXPLICIT_ONLY }

/** The reason of a flush. */
enum class PipRequestListener { TIMER, EVENT_THRESHOLD }

object AppEventsLogger {
    @JvmField val eventStore = EventCollection()
    @JvmField val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    @JvmField @Volatile var scheduledFuture: ScheduledFuture<*>? = null
    @JvmField val flushRunnable = Runnable {
        scheduledFuture = null
        flush(PipRequestListener.TIMER)
    }

    @JvmStatic
    fun flush(reason: PipRequestListener) {
        for ((key, queue) in eventStore.drain()) AppEventsSender.load(key, queue)
    }
}

object AppEventsSender {
    @JvmStatic
    fun load(key: AccessTokenKey, queue: RequestQueue) {
    }
}

interface KitsReporter {
    fun report(parameters: Bundle, eventName: String)
}
