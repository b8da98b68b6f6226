// Stands in for androidx.browser's CustomTabsClient.getPackageName: the package of a browser that
// offers Custom Tabs, trying the default browser first unless told to ignore it, or null.
package browsertabs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class ChromeTabsHelper {
    private ChromeTabsHelper() {}

    public static String findActivities(Context context, List<String> packages, boolean ignoreDefault) {
        PackageManager pm = context.getPackageManager();
        List<String> candidates = new ArrayList<>();
        if (!ignoreDefault) {
            ResolveInfo browser = pm.resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), 0);
            if (browser != null) {
                candidates.add(browser.activityInfo.packageName);
            }
        }
        if (packages != null) {
            candidates.addAll(packages);
        }
        Intent service = new Intent("android.support.customtabs.action.CustomTabsService");
        for (String packageName : candidates) {
            if (pm.resolveService(service.setPackage(packageName), 0) != null) {
                return packageName;
            }
        }
        return null;
    }
}
