// Stands in for a media3 DRM holder under the invented name app.media.drm.DrmHandle: its media DRM.
package app.media.drm

import app.drm.MediaDrmSession

class DrmHandle(@JvmField val drm: MediaDrmSession)
