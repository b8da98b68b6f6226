// Stands in for media3's DataSourceBitmapLoader under the invented name host.ServiceHost.
package host

class ServiceHost(@JvmField val context: android.content.Context)
