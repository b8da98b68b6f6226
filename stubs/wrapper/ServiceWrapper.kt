// Stands in for media3's CacheBitmapLoader under the invented name wrapper.ServiceWrapper, around a bitmap
// loader; nothing loads artwork.
package wrapper

import host.ServiceHost

class ServiceWrapper(loader: ServiceHost)
