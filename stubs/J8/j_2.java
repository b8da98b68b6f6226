// Stands in for the app's Flutter downloads plugin (obfuscated J8.j_2): it holds the offline manager (b)
// and, once added as its listener, sends each download's status and each deletion to Dart over the
// downloads channel (a), as the methods onDownloadStatusChanged (a status map) and onDownloadDeleted (the
// media id).
package J8;

import app.dispatch.DownloadStatus;
import app.dispatch.StatusNotifier;

import java.util.ArrayList;
import java.util.HashMap;

public final class j_2 implements StatusNotifier {
    public final k_2 a;
    public final Object b;

    public j_2(k_2 channel, Object manager) {
        a = channel;
        b = manager;
    }

    @Override
    public void notifyStatuses(ArrayList<DownloadStatus> statuses) {
        if (statuses != null) {
            for (DownloadStatus status : statuses) {
                a.a.invokeMethod("onDownloadStatusChanged", c(status), null);
            }
        }
    }

    @Override
    public void onDownloadDeleted(String mediaId) {
        a.a.invokeMethod("onDownloadDeleted", mediaId, null);
    }

    /** A download's status as Dart reads it. */
    public static HashMap<String, Object> c(DownloadStatus status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("mediaId", status.mediaInfo.mediaId);
        map.put("title", status.mediaInfo.title);
        map.put("expiresAt", status.mediaInfo.expiresAt);
        map.put("status", status.status);
        map.put("stopReason", status.stopReason);
        map.put("bytesDownloaded", status.bytesDownloaded);
        map.put("totalSize", status.totalSize);
        map.put("downloadPercent", status.downloadPercent);
        return map;
    }
}
