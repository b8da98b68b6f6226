// Stands in for a metadata client under the invented name network.ApiClient: fetches a URL in a language
// and tells the callback.
package network

interface ApiClient {
    fun fetch(url: String, language: String, request: Any, callback: app.dispatch.CallbackHandler?)
}
