/*
 * Prepares a batch of images concurrently, with one coroutine per VideoDownloadJob in the caller's
 * scope. Local sources are copied and remote ones are downloaded through the shared downloader,
 * and every job reports to the same TraceSpan.
 */
package app.nve.player

import app.media3.AssetType
import com.lorretor.crossplatform.video.nve.NveAssetDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import telemetry.trace.TraceSpan

class DownloadImagesLambda(
    private val jobs: ArrayList<VideoDownloadJob>,
    private val preparer: NveAssetDownloader,
    private val listener: TraceSpan,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<Unit> {
        return jobs.map { job ->
            scope.async {
                DownloadImageTask(job, preparer, listener).invoke()
            }
        }.awaitAll()
    }

    private class DownloadImageTask(
        private val job: VideoDownloadJob,
        private val preparer: NveAssetDownloader,
        private val listener: TraceSpan,
    ) {
        suspend operator fun invoke() {
            // Local jobs never use the download path, so no AssetType or cacheFileName is passed
            // for them. Remote jobs are downloaded as IMAGE assets.
            if (job.isLocal) {
                preparer.copyLocalImage(job.url, job.targetFile, job.metaFile, listener)
            } else {
                preparer.downloadFile(
                    job.url,
                    job.targetFile,
                    job.metaFile,
                    AssetType.IMAGE,
                    listener,
                    job.cacheFileName,
                )
            }
        }
    }
}
