// Stands in for media3's DownloadHelper under the invented name app.transport.EventBuilder, as the
// builder of a download options session. It prepares nothing in this build, so release() only marks it.
package app.transport

class EventBuilder {
    var released = false
        private set

    fun release() {
        released = true
    }
}
