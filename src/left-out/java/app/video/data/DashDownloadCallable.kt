/*
 * Produces the download Maybe for one remote video, choosing a DASH download or a plain completed
 * fetch by whether any DASH sources exist.
 */
package app.video.data

import common.model.Size
import io.reactivex.Maybe
import java.util.concurrent.Callable

class DashDownloadCallable(
	private val dashVideos: VideoSources,
	private val service: VideoDataRepository,
    private val dimensions: Size
) : Callable<Maybe<*>> {
	override fun call(): Maybe<*> =
            if (dashVideos.dashVideos.isNotEmpty()) {
            VideoDataRepository.LOG.info("Download dash videos for remote video")
				// downloadDash runs only after getRemoteVideoFile emits a file; an empty Maybe
				// skips it.
				service.getRemoteVideoFile(
					videoSource = dashVideos,
					dimensions = dimensions,
					retryFailedPosterframeDownload = true
				).flatMap { service.downloadDash(it, dashVideos) }
		} else {
			service.getRemoteVideoFile(
				videoSource = dashVideos,
				dimensions = dimensions,
				retryFailedPosterframeDownload = false
			).map { VideoDownloadResult.Complete(it) }
		}
}
