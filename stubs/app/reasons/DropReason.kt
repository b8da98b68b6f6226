// Stands in for datatransport's LogEventDropped.Reason under the invented name app.reasons.DropReason (the
// constant keeps the library's spelling).
package app.reasons

enum class DropReason {
    REASON_UNKNOWN,
    MESSAGE_TOO_OLD,
    CACHE_FULL,
    PAYLOAD_TOO_BIG,
    MAX_RETRIES_REACHED,
    INVALID_PAYLOD,
    SERVER_ERROR,
}
