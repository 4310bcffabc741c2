/*
 * Produces a remote video's poster frame as a Maybe. It prefers the disk cache and falls back to a
 * network fetch whose result is saved. Every branch, including the placeholder, passes through
 * ToFileMapper, so callers get the same mapped type wherever the image came from.
 */
package app.video.data

import app.media4.ErrorReporter
import app.video.model.RemoteVideoFile
import app.video.model.VideoFile
import com.lorretor.media.client.FetchPurpose
import io.reactivex.Maybe
import kotlinx.coroutines.rx2.rxMaybe
import java.util.concurrent.Callable

class VideoPosterCallable(
	private val playbackSession : VideoDataRepository,
	private val videoInfoSource: VideoFile
) : Callable<Maybe<*>> {
	override fun call() : Maybe<*> {
		val remoteInfo = videoInfoSource as RemoteVideoFile
		val refId = remoteInfo.videoRef.refId
		val posterframeUrl = remoteInfo.posterframeUrl
		val posterframeId = remoteInfo.posterframeId
		// A missing URL is reported but not fatal: the default placeholder poster frame stands in.
		return if (posterframeUrl == null) {
                ErrorReporter.logException(
                    IllegalStateException(
                        "No posterframe url for video $refId."
                    )
                )
            playbackSession.placeholderProvider.defaultPosterframe.toMaybe()
		} else {
			// Fetch or save errors end the stream empty, but an error from this cache read still
			// propagates.
			rxMaybe(playbackSession.dispatchers.io()) {
				playbackSession.readCachedPosterframe(posterframeId)
			}.switchIfEmpty(
				playbackSession
					.fileClient
					.fetch(posterframeUrl, purpose = FetchPurpose.POSTERFRAME)
					.flatMapMaybe { playbackSession.savePosterframe(posterframeId, it) }
					.onErrorResumeNext(Maybe.empty())
			)
		}.map(ToFileMapper())
	}

}
