// Stand-ins for the Facebook SDK's on-device model under invented names: its tasks and ModelManager.predict.
// No model file is downloaded in this build, so predict has no answer.
package models

enum class ModelTask { MTML_APP_EVENT_PREDICTION }

object ModelRunner {
    @JvmStatic
    fun predict(task: ModelTask, denses: Array<FloatArray>, texts: Array<String>): Array<String>? = null
}
