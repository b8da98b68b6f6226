// Stand-in for media3's DefaultAllocator (an AAR): the buffer allocator a load control hands out; the
// stand-in player loads into no buffers.
package androidx.media3.exoplayer.upstream;

public final class DefaultAllocator {
}
