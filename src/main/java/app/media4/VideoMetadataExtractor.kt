/*
 * Opens a video by content Uri, picks its video and AAC audio tracks, and caches the video format
 * and rotation for getVideoSize. All setup runs in init, and any failure there is rethrown wrapped
 * with the Uri. The caller owns the instance and must call close to release the extractor.
 */
package app.media4

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.lorretor.common.util.VideoMetadataExtractorInitialisationException
import common.model.Size
import java.io.Closeable
import java.io.FileDescriptor

class VideoMetadataExtractor(contentResolver: ContentResolver, videoUri: Uri) : Closeable {

  private val extractor: MediaExtractorWrapper
  private val track: TrackInfo
  val trackFormat: MediaFormat
  private val rotation: Int

  // Create an extraction object and locate the track ids to filter on
  init {
    var mediaExtractor: MediaExtractor? = null
    var fd: ParcelFileDescriptor? = null
    // The descriptor is closed in finally when init ends. So every read from it, including
    // readRotation, must happen inside this try, and trackFormat must be set before readRotation
    // reads it.
    try {
      fd = contentResolver.openFileDescriptor(videoUri, "r")
        ?: error("unable to aquire file descriptor for $videoUri")
      val fileDescriptor = fd.fileDescriptor
      val createdExtractor = MediaExtractor()
      createdExtractor.setDataSource(fileDescriptor)
      mediaExtractor = createdExtractor
      extractor = MediaExtractorWrapper(createdExtractor)
      track = findTracks()

      trackFormat = createdExtractor.getTrackFormat(track.videoIndex)
      rotation = readRotation(fileDescriptor)
    } catch (e: Exception) {
      mediaExtractor?.release()
      // The original exception becomes the cause, whose message VideoMetadataExtractorFactory
      // matches to decide on a retry.
      throw VideoMetadataExtractorInitialisationException(e, videoUri)
    } finally {
      fd?.close()
    }
  }

  override fun close() {
    extractor.mediaExtractor.release()
  }

  /**
   * Scans every track, and later matches overwrite earlier ones, so the highest matching index
   * wins. Each track must carry a MIME type, and having no video track fails with a message the
   * factory treats as retryable.
   */
  private fun findTracks(): TrackInfo {
    var videoIndex: Int? = null
    var audioIndex: Int? = null
    for (i in 0 until extractor.mediaExtractor.trackCount) {
      val trackFormat = extractor.getTrackFormat(i)
      val mime = checkNotNull(trackFormat.getString(MediaFormat.KEY_MIME)) {
        "Video file format does not contain mime"
      }

      if (mime.startsWith("video/")) {
        videoIndex = i
      }

      // Only exact AAC counts, so other audio codecs leave audioIndex null.
      if (mime == MediaFormat.MIMETYPE_AUDIO_AAC) {
        audioIndex = i
      }
    }

    checkNotNull(videoIndex) {
      "Video file does not have video track"
    }

    return TrackInfo(videoIndex = videoIndex, audioIndex = audioIndex)
  }

  /**
   * Prefers the track format's rotation; otherwise reads it through a retriever on the same
   * descriptor, defaulting to 0 when absent. A non-numeric value or a retriever failure becomes
   * IllegalStateException, which init then wraps.
   */
  @SuppressLint("InlinedApi")
  private fun readRotation(descriptor: FileDescriptor): Int =
    if (trackFormat.containsKey(MediaFormat.KEY_ROTATION)) {
      trackFormat.getInteger(MediaFormat.KEY_ROTATION)
    } else {
      // MediaFormat doesn't contain rotation, so extract it via a retriever instead.
      var retriever: MediaMetadataRetriever? = null
      try {
        val createdRetriever = MediaMetadataRetriever()
        createdRetriever.setDataSource(descriptor)
        retriever = createdRetriever

        val rotation = createdRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
        rotation?.toInt() ?: 0
      } catch (e: Exception) {
        throw IllegalStateException(
          "Failed to instantiate MediaMetadataRetriever."
            + " Original message: ${e.message}",
          e
        )
      } finally {
        retriever?.release()
      }
    }

  /**
   * Example: a 1920x1080 track with rotation 90 and applyRotation true gives Size(1080, 1920);
   * with rotation 180 it stays 1920x1080. A missing width or height throws IllegalStateException.
   */
  fun getVideoSize(
    applyRotation: Boolean
  ): Size {
    val videoFormat = trackFormat

    val videoWidth = videoFormat.tryGetInteger(MediaFormat.KEY_WIDTH)
    val videoHeight = videoFormat.tryGetInteger(MediaFormat.KEY_HEIGHT)

    checkNotNull(videoWidth) {
      "Bad video size $videoWidth x $videoHeight"
    }

    checkNotNull(videoHeight) {
      "Bad video size $videoWidth x $videoHeight"
    }

    return if (applyRotation && (rotation == 90 || rotation == 270)) {
      Size(videoHeight, videoWidth)
    } else {
      Size(videoWidth, videoHeight)
    }
  }

  /**
   * Yields null instead of throwing when the key is missing or getInteger fails.
   */
  private fun MediaFormat.tryGetInteger(key: String): Int? {
    return if (containsKey(key)) {
      try {
        getInteger(key)
      } catch (e: Exception) {
        null
      }
    } else {
      null
    }
  }
}
