// Stand-in for the Facebook SDK's EventDeactivationManager. There is no Graph API host in this build,
// so loadConfig finds no deactivated events.
package com.facebook.appevents.eventdeactivation

object EventDeactivationManager {
    @JvmField @Volatile var enabled = false

    @JvmStatic
    fun loadConfig() {
    }
}
