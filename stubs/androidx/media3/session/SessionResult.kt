// Stands in for media3's SessionResult: a result code and its extras.
package androidx.media3.session

import android.os.Bundle

class SessionResult(@JvmField val resultCode: Int) {
    @JvmField val extras: Bundle = Bundle.EMPTY
}
