package app.seek

import fetch.FetchClient
import java.util.concurrent.atomic.AtomicBoolean

/** A callback whose job is chosen by kind. Kind 2 marks a blocking fetch as ended: target is its flag. */
class SeekCallback(val target: Any?, val kind: Int) : FetchClient.Listener {
    override fun onFetchEnded() {
        if (kind == 2) {
            (target as AtomicBoolean).set(true)
        }
    }
}
