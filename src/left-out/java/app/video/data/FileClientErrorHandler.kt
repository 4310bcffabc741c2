/*
 * Recovers from a failed remote video load: a 403 from the file client triggers a fresh metadata
 * lookup by ref id and a reload from the new sources, retrying a failed posterframe download; any
 * other error is rethrown.
 */
package app.video.data

import app.video.model.RemoteVideoFile
import app.video.model.VideoFile
import com.lorretor.media.client.SafeFileClientImpl
import common.model.Size
import io.reactivex.Maybe
import java.net.HttpURLConnection

class FileClientErrorHandler(
    private val service: VideoDataRepository,
    private val videoInfo: RemoteVideoFile,
    private val dimensions: Size) : (Throwable) -> Maybe<VideoFile> {
	override fun invoke(e: Throwable): Maybe<VideoFile> =
		videoInfo.videoRef.let { ref ->
			when {
				e is SafeFileClientImpl.FileClientException
						&& e.response.statusCode == HttpURLConnection.HTTP_FORBIDDEN ->
					service.videoClient
						.getVideos(listOf(ref.refId))
						.map { it.first() }
						.map { it.toVideoSources(ref) }
						.flatMapMaybe {
							service.getRemoteVideoFile(
								videoSource = it,
								dimensions = dimensions,
								retryFailedPosterframeDownload = true) }
				else -> null
			}
		} ?: throw e
}
