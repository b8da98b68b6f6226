// Stand-in for media3's DefaultAllocator (an AAR) under the name app.alloc.ByteAllocator: the buffer
// allocator a load control hands out; the stand-in player loads into no buffers.
package app.alloc;

public final class ByteAllocator {
}
