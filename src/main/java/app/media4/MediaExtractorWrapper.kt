/*
 * Holds a MediaExtractor alongside mutable seek state. The companion's seekTo extension always
 * seeks to the previous sync frame and increments seekCount.
 */
package app.media4

import android.media.MediaExtractor
import android.media.MediaFormat

/**
 * Wraps a [MediaExtractor] and counts the seeks made through it.
 */
class MediaExtractorWrapper(val mediaExtractor: MediaExtractor) {
  var seekCount = 0
  var isSeeking = false
  var timestamp = 0L

  fun getTrackFormat(index: Int): MediaFormat = mediaExtractor.getTrackFormat(index)

  companion object {

    fun MediaExtractorWrapper.seekTo(timeUs: Long) {
      mediaExtractor.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
      seekCount++
    }
  }
}
