// Stand-ins for media3 event dispatchers under invented names: one holding its target, one its sink.
package support

interface CacheSink {
    val target: Any?
}

interface CommandGroup {
    val sink: Any?
}
