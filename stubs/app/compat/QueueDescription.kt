// Stands in for MediaDescriptionCompat under the invented name app.compat.QueueDescription.
package app.compat

class QueueDescription(@JvmField val mediaId: String?)
