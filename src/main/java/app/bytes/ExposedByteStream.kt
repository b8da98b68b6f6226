/*
 * Extends ByteArrayOutputStream only to hand out its internal buf, of which just the first size()
 * bytes are written data.
 */
package app.bytes

import java.io.ByteArrayOutputStream

public class ExposedByteStream : ByteArrayOutputStream {
    constructor() : super()

    constructor(i: Int) : super(i)

    public fun getBuffer(): ByteArray =
        buf

    /**
     * Returns the internal buffer without copying.
     */
    public fun getSafeBuffer(): ByteArray =
        buf
}
