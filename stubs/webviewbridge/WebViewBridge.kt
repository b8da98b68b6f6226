// Stand-ins for webview_flutter's Pigeon proxies under invented names: the WebViewClient proxies with their
// API and registrar, the reply callback, and the step that hands a channel reply to it.
package webviewbridge

import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import io.flutter.plugin.common.BasicMessageChannel

interface Registrar {
    val messenger: Any?
    fun getCodec(): Any?
}

interface ClientApi {
    val registrar: Registrar
    fun sendHttpError(proxy: Any, view: WebView, request: WebResourceRequest, response: WebResourceResponse, reply: ReplyHandler)
    fun onHttpAuthRequest(proxy: Any, view: WebView?, handler: HttpAuthHandler?, host: String?, realm: String?, reply: ReplyHandler)
}

interface ClientProxy {
    val api: ClientApi
}

interface CompatClientProxy {
    val api: ClientApi
}

class ReplyHandler(@JvmField val kind: Int) {
    @JvmField @Volatile var reply: Any? = null
}

class ReplyForwarder(private val handler: ReplyHandler, private val kind: Int) : BasicMessageChannel.Reply {
    override fun reply(reply: Any?) {
        handler.reply = reply
    }
}
