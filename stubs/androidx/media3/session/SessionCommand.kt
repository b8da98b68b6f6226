// Stands in for media3's SessionCommand under the invented name app.dispatch3.PlayerInfo: a custom command
// (code 0) with its action and extras.
package app.dispatch3

import android.os.Bundle

class PlayerInfo(@JvmField val extras: Bundle?, @JvmField val action: String?) {
    @JvmField val code = 0
}
