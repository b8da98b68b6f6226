// Stands in for media3's DataSourceBitmapLoader under the invented name host.ServiceHost; nothing loads
// artwork.
package host

import android.content.Context

class ServiceHost(context: Context)
