// Stands in for Firebase Messaging's RequestDeduplicator under the invented name app.push.RequestDeduplicator:
// the pending requests by key.
package app.push

import app.containers.KeyedMap

class RequestDeduplicator {
    @JvmField val pending = KeyedMap()
}
