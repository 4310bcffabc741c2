/*
 * Downloads a batch of font files concurrently. Each FontDownloadJob gets its own coroutine in the
 * caller's scope, all of them sharing one downloader and one TraceSpan, and the caller suspends
 * until every download has finished.
 */
package app.nve.player

import app.media3.AssetType
import com.lorretor.crossplatform.video.nve.NveAssetDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import telemetry.trace.TraceSpan

class DownloadFontsLambda(
    private val jobs: ArrayList<FontDownloadJob>,
    private val preparer: NveAssetDownloader,
    private val listener: TraceSpan,
) {
    /**
     * All jobs are started before any is awaited, so the downloads overlap. awaitAll returns one
     * Unit per job in job order, and it throws if any download fails.
     */
    suspend operator fun invoke(scope: CoroutineScope): List<Unit> {
        return jobs.map { job ->
            scope.async {
                DownloadFontTask(preparer, job, listener).invoke()
            }
        }.awaitAll()
    }

    private class DownloadFontTask(
        private val preparer: NveAssetDownloader,
        private val job: FontDownloadJob,
        private val listener: TraceSpan,
    ) {
        suspend operator fun invoke() {
            preparer.downloadFile(
                job.url,
                job.targetFile,
                job.metaFile,
                AssetType.FONT,
                listener,
                job.cacheFileName,
            )
        }
    }
}
