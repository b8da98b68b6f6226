// Stand-in for media3's DefaultAllocator (an AAR): the buffer allocator a load control hands out; the
// stand-in player loads into no buffers.
package app.alloc;

public final class ByteAllocator {
}
