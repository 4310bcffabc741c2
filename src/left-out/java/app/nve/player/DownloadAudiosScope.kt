/*
 * Starts one concurrent download per DownloadJob on the given scope, each marked as audio and
 * parented to the same trace span, then suspends until all complete; with no jobs it returns an
 * empty list at once.
 */
package app.nve.player

import app.media3.MediaKind
import com.lorretor.crossplatform.video.nve.NveAssetDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import telemetry.trace.TraceSpan

/**
 * Starts each audio download on the supplied scope and waits for all to finish.
 */
class DownloadAudiosScope(
    private val scope: CoroutineScope,
    private val jobs: List<DownloadJob>,
    private val owner: NveAssetDownloader,
    private val reporter: TraceSpan,
) {
    suspend operator fun invoke(): List<Unit> {
        return jobs.map { job ->
            scope.async {
                owner.downloadFile(
                    url = job.url,
                    targetFile = job.targetFile,
                    metaFile = job.metaFile,
                    kind = MediaKind.AUDIO,
                    parentSpan = reporter,
                    cacheFileName = job.cacheFileName,
                )
                // Returned explicitly so each deferred yields Unit whatever downloadFile returns.
                Unit
            }
        }.awaitAll()
    }
}
