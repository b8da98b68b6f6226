// Stands in for media3's SessionToken: the token of a session service, whose type comes from the actions that
// the service's manifest entry declares.
package androidx.media3.session

import android.content.ComponentName
import android.content.Context
import android.content.Intent

class SessionToken(context: Context, @JvmField val component: ComponentName) {
    /** action: the interface to bind with (library service, else session service); none for a legacy service. */
    class Impl(@JvmField val action: String?) {
        fun isLegacySession(): Boolean = action == null
    }

    @JvmField val impl = Impl(
        listOf("androidx.media3.session.MediaLibraryService", "androidx.media3.session.MediaSessionService").firstOrNull { action ->
            context.packageManager.queryIntentServices(Intent(action).setPackage(component.packageName), 0)
                .any { it.serviceInfo.name == component.className }
        }
    )
}
