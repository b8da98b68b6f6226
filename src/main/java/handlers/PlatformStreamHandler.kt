package handlers

import calvarix.platform.CalvaRixPlatformView
import io.flutter.plugin.common.EventChannel

/** Kind 4: a player view's event stream; the view sends its events to the sink while Dart listens. */
class PlatformStreamHandler(private val target: Any, private val kind: Int) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        (target as CalvaRixPlatformView).eventSink = events
    }

    override fun onCancel(arguments: Any?) {
        (target as CalvaRixPlatformView).eventSink = null
    }
}
