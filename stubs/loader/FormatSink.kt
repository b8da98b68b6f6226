// Stands in for a media3 renderer event listener under the invented name loader.FormatSink.
package loader

interface FormatSink {
    fun onFormatChanged(format: androidx.media3.common.Format?, evaluation: playback.EvaluationResult?)
}
