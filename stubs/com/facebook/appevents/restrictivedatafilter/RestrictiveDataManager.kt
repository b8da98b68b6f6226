// Stand-in for the Facebook SDK's RestrictiveDataManager. There is no Graph API host in this build, so
// initialize reads no restrictive-data settings.
package com.facebook.appevents.restrictivedatafilter

import java.util.concurrent.atomic.AtomicBoolean

object RestrictiveDataManager {
    @JvmField val enabled = AtomicBoolean(false)

    @JvmStatic
    fun initialize() {
    }
}
