// Stand-ins for the Facebook SDK's suggested events under invented names: the feature extractor (with no
// rules downloaded it gives no dense features), the prediction history and the predicted events (read by
// nothing, so they are dropped), and the click listener of a view.
package prediction

import org.json.JSONObject

object PredictionFeatures {
    @JvmStatic
    fun denseFeatures(appName: String, viewTree: JSONObject?): FloatArray? = null

    @JvmStatic
    fun textFeature(buttonText: String?, activityName: String, appName: String): String = "$appName | $activityName, $buttonText".lowercase()

    @JvmStatic
    fun recordPrediction(event: String, buttonText: String?, dense: FloatArray) {
    }
}

object PredictionHistory {
    @JvmStatic
    fun add(pathId: String?, predicted: String) {
    }
}

interface PredictionHandler {
    val screenName: String
}
