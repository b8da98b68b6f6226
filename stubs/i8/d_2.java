// Stands in for the app's download-service helper (obfuscated i8.d_2): its context (a), and c(), whether
// the download service is to be started in the foreground, which it is while the app is not in the
// foreground, since an app in the background may start a service only that way.
package i8;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

public final class d_2 {
    public final Context a;

    public d_2(Context context) {
        a = context;
    }

    public boolean c() {
        RunningAppProcessInfo info = new RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
