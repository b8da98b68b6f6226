// Stand-ins for the Facebook SDK's app events: an event (AppEvent), its app and token key
// (AccessTokenAppIdPair), a key's events (SessionEventsState), the logger's event collection
// (AppEventCollection) and queue with its flush timer (AppEventQueue), the flush behaviour
// (AppEventsLogger.FlushBehavior) and reasons (FlushReason), and the store events are persisted to
// (AppEventStore). There is no Graph API host here, so a flush drains the queues into the store, which keeps
// nothing as nothing reads it back.
package com.facebook.appevents

import android.os.Bundle
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

data class AccessTokenAppIdPair(val accessTokenString: String?, val applicationId: String?)

class AppEvent(@JvmField val name: String, @JvmField val parameters: Bundle?)

class SessionEventsState {
    @JvmField val events = ArrayList<AppEvent>()

    fun enqueue(event: AppEvent) {
        events.add(event)
    }
}

class AppEventCollection {
    private val queues = HashMap<AccessTokenAppIdPair, SessionEventsState>()

    @Synchronized
    fun getQueue(key: AccessTokenAppIdPair): SessionEventsState? = queues.getOrPut(key) { SessionEventsState() }

    @Synchronized
    fun eventCount(): Int = queues.values.sumOf { it.events.size }

    @Synchronized
    fun drain(): Map<AccessTokenAppIdPair, SessionEventsState> = HashMap(queues).also { queues.clear() }
}

class AppEventsLogger {
    enum class FlushBehavior { AUTO, EXPLICIT_ONLY }

    companion object {
        @JvmField @Volatile var flushBehavior = FlushBehavior.AUTO

        @JvmStatic
        fun getFlushBehavior(): FlushBehavior = flushBehavior
    }
}

enum class FlushReason { TIMER, EVENT_THRESHOLD }

object AppEventQueue {
    @JvmField val appEventCollection = AppEventCollection()
    @JvmField val singleThreadExecutor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    @JvmField @Volatile var scheduledFuture: ScheduledFuture<*>? = null
    @JvmField val flushRunnable = Runnable {
        scheduledFuture = null
        flush(FlushReason.TIMER)
    }

    @JvmStatic
    fun flush(reason: FlushReason) {
        for ((key, queue) in appEventCollection.drain()) AppEventStore.persistEvents(key, queue)
    }
}

object AppEventStore {
    @JvmStatic
    fun persistEvents(accessTokenAppIdPair: AccessTokenAppIdPair, appEvents: SessionEventsState) {
    }
}
