// Stands in for media3's MediaLibraryService.MediaLibrarySession (obfuscated Y1.c0_2): a session on a
// player, under media3's default id "", whose callback answers the custom commands of its controllers.
package Y1;

import android.content.Context;
import android.os.Bundle;

import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionResult;

import androidx.media3.common.Player;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;

public class c0_2 extends v0_2 {
    /** media3's MediaLibrarySession.Callback. */
    public interface Callback {
        ListenableFuture<SessionResult> onCustomCommand(c0_2 session, t0_2 controller, SessionCommand command, Bundle args);
    }

    public c0_2(Context context, Player player, ImmutableList<b_2> customLayout, Callback callback, Bundle tokenExtras,
            Bundle sessionExtras, W2.e_2 bitmapLoader) {
        super(new k0(context, "", player, callback));
    }
}
