// Stands in for media3's LoadEventInfo under the invented name app.sdk.init.LoadInfo.
package app.sdk.init

class LoadInfo(@JvmField val bytesLoaded: Long)
