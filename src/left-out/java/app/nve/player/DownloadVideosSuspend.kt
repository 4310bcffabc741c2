/*
 * Runs every download job concurrently in the caller's coroutine scope and suspends until all of
 * them finish. Each job either copies a local video or downloads a remote one through the shared
 * asset downloader, with the same trace span as parent.
 */
package app.nve.player

import app.media3.MediaType
import com.lorretor.crossplatform.video.nve.NveAssetDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import telemetry.trace.TraceSpan

internal suspend fun CoroutineScope.downloadVideos(
    jobs: ArrayList<DownloadJob>,
    assetDownloader: NveAssetDownloader,
    tracer: TraceSpan
) {
    // One async child per job; awaitAll fails as soon as any job fails.
    jobs.map { job: DownloadJob -> async { downloadVideoJob(job, assetDownloader, tracer) } }.awaitAll()
}

private suspend fun downloadVideoJob(
    job: DownloadJob,
    assetDownloader: NveAssetDownloader,
    tracer: TraceSpan
) {
    // Only remote downloads get the media type and cacheFileName; local copies use neither.
    if (job.isLocal) {
        assetDownloader.copyLocalVideo(job.url, job.targetFile, job.metaFile, tracer)
    } else {
        assetDownloader.downloadFile(
            url = job.url,
            targetFile = job.targetFile,
            metaFile = job.metaFile,
            mediaType = MediaType.VIDEO,
            parentTrace = tracer,
            cacheKey = job.cacheFileName
        )
    }
}
