// Stands in for the Facebook SDK's Utility.getAppName under the invented name appinfo.AppInfo.
package appinfo

import android.content.Context

object AppInfo {
    @JvmStatic
    fun appName(context: Context): String? = context.applicationInfo.loadLabel(context.packageManager)?.toString()
}
