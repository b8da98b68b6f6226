// Stand-in for the Facebook SDK's MetadataIndexer. There is no Graph API host in this build, so
// updateRules finds no rules.
package com.facebook.appevents.aam

object MetadataIndexer {
    @JvmField @Volatile var enabled = false

    @JvmStatic
    fun updateRules() {
    }
}
