// Stand-ins for media3's DRM session event dispatcher and listener under invented names.
package drm

interface DrmSessionHolder {
    val windowIndex: Int
    val periodId: app.sdk.init.G_2?
}

interface DrmEventListener {
    fun onDrmError(windowIndex: Int, periodId: app.sdk.init.G_2?, error: Exception?)
}
