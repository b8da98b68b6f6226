/*
 * An IOException subclass whose constructors either pass a message and cause straight to
 * IOException or build the message first: two wrap an IndexOutOfBoundsException raised when
 * writing into a full flat byte array, and one names a source file and an optional target file.
 */
package app.bytes

import java.io.File
import java.io.IOException

public open class CodedOutputException : IOException {
    public constructor(original: IndexOutOfBoundsException) : super(
        "CodedOutputStream was writing to a flat byte array and ran out of space.",
        original
    )

    public constructor(source: File, target: File?, message: String?) : super(
        buildMessage(source, target, message)
    )

    public constructor() : super()

    public constructor(message: String?) : super(message)

    public constructor(message: String?, code: Int) : super(message)

    public constructor(message: String, original: IndexOutOfBoundsException) : super(
        "CodedOutputStream was writing to a flat byte array and ran out of space.: $message",
        original
    )

    public constructor(message: String, cause: Throwable) : super(message, cause)

    public constructor(cause: Throwable) : super(cause)

    companion object {
        // Joins the parts as the source, then " -> target", then ": message", and leaves out each
        // null part; for example, source a.txt with no target and message bad gives "a.txt: bad".
        private fun buildMessage(source: File, target: File?, message: String?): String =
            buildString {
                append(source)
                if (target != null) {
                    append(" -> $target")
                }
                if (message != null) {
                    append(": $message")
                }
            }
    }
}
