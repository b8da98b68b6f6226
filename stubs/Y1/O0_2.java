// Stands in for media3's MediaLibraryService (obfuscated Y1.O0_2): a bound service whose binder, d(), is in
// process; a controller connecting through it gets the session that onGetSession gives, or none.
package Y1;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public abstract class O0_2 extends Service {
    public final class Stub extends Binder {
        /** The session the controller joins, or null when the service gives none. */
        public c0_2 connect(t0_2 controller) {
            c0_2 session = onGetSession(controller);
            if (session != null) {
                session.a.h.g.list.add(controller);
            }
            return session;
        }
    }

    private final Stub stub = new Stub();

    public abstract c0_2 onGetSession(t0_2 controller);

    public final IBinder d() {
        return stub;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return intent != null && "androidx.media3.session.MediaSessionService".equals(intent.getAction()) ? d() : null;
    }
}
