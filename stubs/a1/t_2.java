// Stands in for media3's DownloadService under its obfuscated name a1.t_2: the same class as
// download.DownloadServiceBase, whose download manager helpers E it shares.
package a1;

import download.DownloadServiceBase;

public abstract class t_2 extends DownloadServiceBase {
    protected t_2(int foregroundNotificationId) {
        super(foregroundNotificationId);
    }
}
