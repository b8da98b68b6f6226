/*
 * Builds a media item for one video URI and MIME type, and adds subtitle tracks from three
 * parallel arrays when they are given. It then hands the item, with the worker's shared cache data
 * source, to one of two preload builders chosen by whether the type is DASH. When a poster URL is
 * set, a PosterCacheTask is launched in GlobalScope and is not awaited. Finally, a PreloadRunnable
 * bounded by maxBytes is passed to the chosen builder.
 */
package app.preload

import E0.A_2
import E0.C_2
import E0.D_2
import E0.E_2
import E0.F_2
import E0.G_2
import E0.H_2
import E0.I_2
import E0.K_2
import E0.L_2
import E0.M_2
import E0.O_2
import E0.T_2
import android.net.Uri
import android.util.Log
import com.google.common.collect.ImmutableList
import com.ralronia.aegis.player.internal.cache.VideoPreloadWorker
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class VideoPreloadJob(
    private val uri: Uri?,
    private val mimeType: String,
    private val subtitleUris: Array<String>?,
    private val worker: VideoPreloadWorker,
    private val subtitleLanguages: Array<String?>?,
    private val subtitleLabels: Array<String?>?,
    private val posterUrl: String?,
    private val albumTitle: String?,
    private val artistName: String?,
    private val thumbnailPath: String?,
    private val cacheKey: String?,
    private val maxBytes: Long,
) {
    fun run() {
        val clippingBuilder = A_2()
        val drmBuilder = D_2()
        val streamKeys = emptyList<Nothing>()
        val subtitleConfigurations = ImmutableList.of<L_2>()
        val liveBuilder = F_2()
        val requestMetadata = I_2.d

        H0.c_2.l(drmBuilder.e == null || drmBuilder.d != null)

        // A null uri puts null in the third argument instead of an H_2 built from the uri and
        // mimeType.
        var mediaItem = M_2(
            "",
            C_2(clippingBuilder),
            uri?.let { nonNullUri ->
                H_2(
                    nonNullUri,
                    mimeType,
                    if (drmBuilder.d != null) E_2(drmBuilder) else null,
                    null,
                    streamKeys,
                    null,
                    subtitleConfigurations,
                    null,
                    -9223372036854775807L,
                )
            },
            G_2(liveBuilder),
            O_2.J,
            requestMetadata,
        )

        // Subtitles are added only for a non-empty array; labels and languages are read at the
        // same index i, and a null array gives null for every entry.
        if (!subtitleUris.isNullOrEmpty()) {
            // Any failure drops all subtitles, such as a label or language array shorter than
            // subtitleUris: with three URIs and two labels, index 2 throws and mediaItem keeps its
            // earlier value.
            try {
                val subtitlePreloadConfigs = subtitleUris.mapIndexed { i, subtitleUri ->
                    val subtitleBuilder = K_2(Uri.parse(subtitleUri))
                    subtitleBuilder.a = T_2.l("text/vtt")
                    subtitleBuilder.e = subtitleLabels?.get(i)
                    subtitleBuilder.f = subtitleLanguages?.get(i)
                    L_2(subtitleBuilder)
                }

                // The item is rebuilt through its builder with the subtitle list replaced, rather
                // than changed in place.
                val mediaIBBuilder = mediaItem.a().apply {
                    h = ImmutableList.copyOf(subtitlePreloadConfigs)
                }

                mediaItem = mediaIBBuilder.a()
            } catch (ex: Exception) {
                // subtitle errors are ignored
            }
        }

        // Only the exact string application/dash+xml selects the first builder; any other type,
        // including other casings, uses the second.
        val isDashMimeType = mimeType == "application/dash+xml"
        val scope = GlobalScope
        val artist = artistName
        val album = albumTitle
        val cacheKey = this.cacheKey
        val poster = posterUrl
        val cDataSource = VideoPreloadWorker.mCacheDataSource
        val preloader = S0.a_2(0)

        val preloader2: a1.D_2 = if (isDashMimeType) {
            S0.c_2(mediaItem, cDataSource, preloader)
        } else {
            V0.a_2(mediaItem, cDataSource, preloader)
        }

        if (!poster.isNullOrEmpty()) {
            val context = worker.applicationContext
            scope.launch {
                PosterCacheTask(
                    context,
                    worker,
                    poster,
                    cacheKey,
                    thumbnailPath,
                    album,
                    artist
                ).run()
            }
        }

        try {
            // costAdjuster is 0 for DASH and 1 otherwise; a CancellationException from the call is
            // logged under the worker's tag instead of being rethrown.
            val costAdjuster = if (isDashMimeType) 0 else 1
            preloader2.a(PreloadRunnable(maxBytes, preloader2, costAdjuster))
        } catch (ce: CancellationException) {
            Log.e(worker.tag, Log.getStackTraceString(ce))
        }
    }
}
