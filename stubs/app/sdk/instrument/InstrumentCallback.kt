// Stand-in for the Facebook SDK's instrument-manager feature callbacks (crash, error and ANR reports,
// by kind). The SDK's report handlers have no counterpart in this build.
package app.sdk.instrument

import com.facebook.internal.FeatureManager

class InstrumentCallback(val kind: Int) : FeatureManager.Callback {
    override fun consume(enabled: Boolean) {
    }
}
