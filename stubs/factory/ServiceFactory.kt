// Stands in for a media3 MediaController.Listener lambda under the invented name factory.ServiceFactory
// (kind 23); none of its members is called.
package factory

class ServiceFactory(@JvmField val kind: Int) : androidx.media3.session.MediaController.Listener
