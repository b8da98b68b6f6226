// Stands in for Firebase's FirebaseApp and FirebaseOptions (served only as AARs): the apps initialised by
// name, with their options and data-collection default.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(@JvmField val context: Context, val name: String?, val options: FirebaseOptions) {
    @Volatile private var dataCollectionDefaultEnabled = true

    fun isDataCollectionDefaultEnabled(): Boolean = dataCollectionDefaultEnabled

    /**
     * Kept in memory only, unlike Firebase, which persists this setting across restarts.
     */
    fun setDataCollectionDefaultEnabled(enabled: Boolean) {
        dataCollectionDefaultEnabled = enabled
    }

    companion object {
        private val apps = HashMap<String?, FirebaseApp>()

        @JvmStatic
        fun initializeApp(context: Context, options: FirebaseOptions, name: String?): FirebaseApp = synchronized(apps) {
            check(name !in apps) { "FirebaseApp name $name already exists!" }
            // Firebase trims the name and stores the application context; this stub keeps both as
            // passed, null name included.
            FirebaseApp(context, name, options).also { apps[name] = it }
        }

        @JvmStatic
        fun getInstance(): FirebaseApp = synchronized(apps) {
            apps["[DEFAULT]"] ?: throw IllegalStateException("Default FirebaseApp is not initialized in this process")
        }
    }
}

class FirebaseOptions(
    @JvmField val applicationId: String?, @JvmField val apiKey: String?, @JvmField val databaseUrl: String?,
    @JvmField val gaTrackingId: String?, @JvmField val gcmSenderId: String?, @JvmField val storageBucket: String?,
    @JvmField val projectId: String?,
)
