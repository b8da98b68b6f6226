// Stands in for a library's merged callback class under the invented name app.dispatch.CallbackHandler:
// its owner and kind (kind 21, media3's MediaSessionService listener of a session).
package app.dispatch

class CallbackHandler(@JvmField val owner: Any?, @JvmField val kind: Int)
