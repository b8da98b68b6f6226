// Stands in for media3's SessionResult under the invented name app.dispatch3.SessionOutcome: a result code
// and its extras.
package app.dispatch3

import android.os.Bundle

class SessionOutcome(@JvmField val resultCode: Int) {
    @JvmField val extras: Bundle = Bundle.EMPTY
}
