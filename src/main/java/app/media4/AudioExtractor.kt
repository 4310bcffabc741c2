/*
 * Opens a content URI with MediaExtractor and picks the first track whose MIME type starts with
 * "audio/", returning that index together with the wrapped extractor.
 */
package app.media4

import android.content.ContentResolver
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri

class AudioExtractor(private val contentResolver: ContentResolver) {
  /**
   * Opens a track into a [MediaExtractor] for reading file meta data.
   */
  fun openAudioTrack(localUri: Uri): AudioMetadata {
    val mediaExtractor = MediaExtractor()
    // A null descriptor from the resolver throws IllegalStateException with this message. The
    // descriptor can be closed once setDataSource returns.
    checkNotNull(contentResolver.openFileDescriptor(localUri, "r")) {
      "unable to acquire file descriptor for $localUri"
    }.use {
      mediaExtractor.setDataSource(it.fileDescriptor)
    }

    val extractor = MediaExtractorWrapper(mediaExtractor)

    // Tracks are checked in index order, so with several audio tracks the lowest index wins. A
    // track with no MIME key is skipped. No match throws IllegalStateException.
    val audioTrackIndex = (0 until mediaExtractor.trackCount).firstOrNull { trackIndex ->
      val mime: String? = extractor.getTrackFormat(trackIndex).getString(MediaFormat.KEY_MIME)
      return@firstOrNull mime?.startsWith("audio/") == true
    } ?: error("Audio file does not have audio track")

    return AudioMetadata(extractor, audioTrackIndex)
  }
}
