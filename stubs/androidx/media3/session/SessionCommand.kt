// Stands in for media3's SessionCommand: a custom command (code 0) with its action and extras.
package androidx.media3.session

import android.os.Bundle

class SessionCommand(@JvmField val customExtras: Bundle?, @JvmField val customAction: String?) {
    @JvmField val commandCode = 0
}
