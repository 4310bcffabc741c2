/*
 * Saves the bytes for the video path on the IO dispatcher, then re-emits the same bytes; a failed
 * save errors the Maybe instead.
 */
package app.video.data

import io.reactivex.Maybe
import kotlinx.coroutines.rx2.rxCompletable

class ThumbnailBytesMapper(
    private val service: VideoDataRepository,
    private val videoPath: String
) : (ByteArray) -> Maybe<ByteArray> {
    override fun invoke(bytes: ByteArray): Maybe<ByteArray> =
        rxCompletable(service.dispatchers.io()) {
            service.saveThumbnail(videoPath, bytes)
        }.andThen(Maybe.just(bytes))
}
