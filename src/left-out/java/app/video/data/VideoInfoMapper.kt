/*
 * Wraps a LocalVideoInfo in a Result.Existing, with no other processing.
 */
package app.video.data

import app.video.model.LocalVideoInfo

class VideoInfoMapper : (LocalVideoInfo) -> VideoRepository.Result.Existing {
	override fun invoke(it: LocalVideoInfo) = VideoRepository.Result.Existing(it)
}
