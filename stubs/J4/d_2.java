// Stand-in for gms's Wrappers / PackageManagerWrapper (obfuscated): a(ctx) wraps the context's
// package manager; c(flags, name) reads a package's info.
package J4;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class d_2 {
    private final Context context;

    private d_2(Context context) {
        this.context = context;
    }

    public static d_2 a(Context context) {
        return context == null ? null : new d_2(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public PackageInfo c(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }
}
