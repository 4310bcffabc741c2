/*
 * Builds VideoMetadataExtractors, pausing with threadSleeper.sleep(300) and retrying when
 * construction fails with a known transient message. createExtractorFromPath starts at attempt 1,
 * and retries happen only below attempt 3, so at most three constructions run before the wrapped
 * exception is rethrown. Every failure is logged with the Uri, attempt number, retry decision,
 * message and file length.
 */
package app.media4

import android.content.ContentResolver
import android.net.Uri
import app.format.DurationFormatter
import app.logging.TagLogTree
import com.lorretor.common.util.VideoMetadataExtractorInitialisationException
import java.io.File

/**
 * Creates VideoMetadataExtractors, retrying on known transient failures.
 */
class VideoMetadataExtractorFactory(
  private val contentResolver: ContentResolver,
  private val threadSleeper: DurationFormatter
) {

  companion object {
    private val logger = TagLogTree(VideoMetadataExtractorFactory::class.java.simpleName)

    /**
     * Each entry is matched as a substring of the cause's message.
     */
    private val RETRYABLE_ERRORS = listOf(
      "setDataSource failed: status = 0x80000000",
      "Failed to instantiate extractor",
      "Video file does not have video track",
    )
  }

  fun createExtractor(
    attemptNumber: Int,
    uri: Uri
  ): VideoMetadataExtractor =
    try {
      VideoMetadataExtractor(contentResolver, uri)
    } catch (e: VideoMetadataExtractorInitialisationException) {
      val throwable = e.cause
      val msg = throwable.message
      var shouldRetry = false

      // Example: failures on attempts 1 and 2 may retry; a failure on attempt 3 is always
      // rethrown.
      if (attemptNumber < 3) {
        msg?.let { message ->
          shouldRetry = RETRYABLE_ERRORS.any {
            message.contains(it)
          }

          // A missing-file error is retried only if File(uri.path) exists at this moment; a null
          // path means no retry.
          if (!shouldRetry) {
            // open failed: ENOENT (No such file or directory)
            if (message.contains("open failed: ENOENT (No such file or directory)")) {
              // retry only if the file exists on the storage
              shouldRetry = uri.path?.let { File(it).exists() } ?: false
            }
          }
        }
      }

      val errorMsg = throwable.messageOrClassName()

      // Stays -1 in the log when the path is null or reading the length throws.
      var fileLength: Long = -1

      try {
        uri.path?.let { path ->
          fileLength = File(path).length()
        }
      } catch (e: Exception) {
        // ignored, the length is only logged
      }

      logger.logInfo(null, 
        "Failed to create VideoMetadataExtractor {" +
          "uri:" + e.fileUri +
          ", attemptNumber:" + attemptNumber +
          ", sleepingAndRetrying:" + shouldRetry +
          ", msg: " + errorMsg +
          ", fileLength: " + fileLength +
          "}"
      )
      when {
        shouldRetry -> {
          // sleep a little before attempting a re-load of the video.
          threadSleeper.sleep(300)
          // Each retry is a recursive call, so its depth is bounded by the attempt limit.
          createExtractor(attemptNumber + 1, uri)
        }
        else -> {
          // give up
          throw e
        }
      }
    }

  fun createExtractorFromPath(path: String): VideoMetadataExtractor {
    val fileUri = Uri.fromFile(File(path))
    return createExtractor(
      attemptNumber = 1,
      uri = fileUri
    )
  }
}
