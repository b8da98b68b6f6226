// Stand-ins for the Facebook SDK's suggested events under invented names: the feature extractor (with no
// rules downloaded it gives no dense features), the prediction history and the predicted events, and the
// click listener of a view.
package prediction

import org.json.JSONObject

object PredictionFeatures {
    @JvmField val recorded = ArrayList<String>()

    @JvmStatic
    fun denseFeatures(appName: String, viewTree: JSONObject?): FloatArray? = null

    @JvmStatic
    fun textFeature(buttonText: String?, activityName: String, appName: String): String = "$appName | $activityName, $buttonText".lowercase()

    @JvmStatic
    fun recordPrediction(event: String, buttonText: String?, dense: FloatArray) {
        recorded.add(event)
    }
}

object PredictionHistory {
    private val history = HashMap<String?, String>()

    @JvmStatic
    @Synchronized
    fun add(pathId: String?, predicted: String) {
        history[pathId] = predicted
    }
}

interface PredictionHandler {
    val screenName: String
}
