// Stands in for media3's CacheBitmapLoader under the invented name wrapper.ServiceWrapper: the loader it
// caches.
package wrapper

class ServiceWrapper(@JvmField val loader: host.ServiceHost)
