// Stand-ins for the Facebook SDK's access-token refresh under invented names: the token (AccessToken), the
// manager that keeps the current one and its refresh flag (AccessTokenManager), and a refresh batch.
package app.token

import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

class CachedToken(
    @JvmField val token: String?, @JvmField val appId: String?, @JvmField val userId: String?,
    @JvmField val permissions: Collection<String>?, @JvmField val declined: Collection<String>?,
    @JvmField val expired: Collection<String>?, @JvmField val source: Any?, @JvmField val expires: Date,
    @JvmField val lastRefresh: Date, @JvmField val dataExpiry: Date?, @JvmField val domain: String?,
)

class TokenRefresher {
    @JvmField val inProgress = AtomicBoolean(false)
    @JvmField @Volatile var cached: CachedToken? = null

    fun state(): TokenRefresher = this

    fun save(token: CachedToken?, persist: Boolean) {
        cached = token
    }

    companion object {
        @JvmField val store = TokenRefresher()
    }
}

interface GraphResponse

interface GraphCallback {
    fun onCompleted(response: GraphResponse)
}

interface RequestBatch {
    val requests: List<Request>

    interface Request {
        val cachedToken: CachedToken
        val item: Item
        val refreshing: AtomicBoolean
        val permissions: Collection<String>?
        val declined: Collection<String>?
        val expired: Collection<String>?
        val refresher: TokenRefresher
    }

    /** The refresh response's fields. */
    interface Item {
        val token: String?
        val expiresAt: Int
        val expiresIn: Int
        val dataExpiry: Long?
        val domain: String?
    }
}
