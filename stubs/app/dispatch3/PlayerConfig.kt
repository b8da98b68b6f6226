// Stands in for media3's SessionToken under the invented name app.dispatch3.PlayerConfig: the token of a
// service, legacy when the service is not a media3 session service.
package app.dispatch3

import android.content.ComponentName
import android.content.Context
import android.content.Intent

class PlayerConfig(context: Context, @JvmField val component: ComponentName) {
    @JvmField val impl = Impl(
        context.packageManager.queryIntentServices(Intent("androidx.media3.session.MediaSessionService").setPackage(component.packageName), 0)
            .none { it.serviceInfo.name == component.className }
    )

    class Impl(private val legacy: Boolean) {
        fun isLegacy(): Boolean = legacy
    }
}
