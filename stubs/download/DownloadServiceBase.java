// Stands in for media3's DownloadService (served only as an AAR) under the invented name
// download.DownloadServiceBase. An ACTION_SET_STOP_REASON intent passes a download's stop reason to the
// download manager that the app keeps for the service's class in E (media3's download manager helpers).
// No foreground notification is shown, whatever the notification id.
package download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.HashMap;

public abstract class DownloadServiceBase extends Service {
    /** The part of media3's DownloadManager that the service drives. */
    public interface DownloadManager {
        void setStopReason(String contentId, int stopReason);
    }

    public static final String ACTION_SET_STOP_REASON = "androidx.media3.exoplayer.downloadService.action.SET_STOP_REASON";
    public static final HashMap<Class<? extends DownloadServiceBase>, DownloadManager> E = new HashMap<>();

    public final int foregroundNotificationId;

    protected DownloadServiceBase(int foregroundNotificationId) {
        this.foregroundNotificationId = foregroundNotificationId;
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        DownloadManager manager = E.get(getClass());
        if (ACTION_SET_STOP_REASON.equals(action)) {
            if (manager == null) {
                Log.e("DownloadService", "Ignored SET_STOP_REASON: no download manager for " + getClass().getName());
            } else if (!intent.hasExtra("stop_reason")) {
                Log.e("DownloadService", "Ignored SET_STOP_REASON: Missing stop_reason extra");
            } else {
                manager.setStopReason(intent.getStringExtra("content_id"), intent.getIntExtra("stop_reason", 0));
            }
        }
        return START_STICKY;
    }
}
