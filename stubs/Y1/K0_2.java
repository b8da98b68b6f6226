// Stands in for media3's MediaSessionLegacyStub (obfuscated Y1.K0_2): h is the session, whose o answers a
// custom command, here with SessionResult error -6 (not supported): no session callback is behind it.
package Y1;

import android.os.Bundle;

import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionResult;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class K0_2 {
    public static final class Session {
        public ListenableFuture<SessionResult> o(t0_2 controller, SessionCommand command, Bundle args) {
            return Futures.immediateFuture(new SessionResult(-6));
        }
    }

    public final Session h = new Session();
}
