// Stand-ins for the Facebook SDK's app-event filters: pixel-id matching, redaction, rule matching and
// sensitive parameters. There is no Graph API host in this build, so loadConfig reads no settings.
package app.sdk.filters

import org.json.JSONArray

object PixelIdMatchingManager {
    @JvmField @Volatile var enabled = false
    @JvmField @Volatile var pixelIdMatchingForTest: Set<String>? = null
}

object RedactionManager {
    @JvmField @Volatile var enabled = false
    @JvmField @Volatile var redactedEvents: Set<String>? = null
    @JvmField @Volatile var redactionRules: Set<String>? = null

    @JvmStatic
    fun loadConfig() {
    }
}

object RuleMatchingManager {
    @JvmField @Volatile var enabled = false
    @JvmField @Volatile var rules: JSONArray? = null
}

object SensitiveParamsManager {
    @JvmField @Volatile var enabled = false

    @JvmStatic
    fun loadConfig() {
    }
}
