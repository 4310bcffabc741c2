/*
 * Loads a stored media copy from the directory named by contentId under the writer's directory. It
 * takes the first file listed there and derives its mime type from the file extension. Images get
 * their size from ImageDecoding, with a fallback size. Videos get their size and duration from an
 * extractor that is closed in a finally block. A missing file or unknown extension gives an empty
 * Maybe, and a type that is neither image nor video gives an error Maybe.
 */
package gallery

import android.media.MediaFormat
import android.webkit.MimeTypeMap
import app.media4.ImageDecoding
import app.media4.VideoMetadataExtractorFactory
import app.storage.AssetFileWriter
import com.lorretor.common.util.ExtractionException
import gallery2.GalleryImage.GalleryImageFactory
import gallery2.GalleryMedia
import gallery2.GalleryVideo.GalleryVideoFactory
import java.io.File

class GalleryMediaDiskReader(
  private val sourcesDisk: AssetFileWriter,
  private val bitmapHelper: ImageDecoding,
  private val videoMetadataExtractorFactory: VideoMetadataExtractorFactory,
  private val mimeTypeMap: MimeTypeMap,
) {

  fun loadMedia(contentId: String): io.reactivex.Maybe<GalleryMedia> {
    // listFiles returns null when the path is not a directory. Its order is not defined, so the
    // directory should hold one file.
    val mediaFile = File(sourcesDisk.directory, contentId).listFiles()?.firstOrNull()
    val mediaFilePath = mediaFile?.path
    val mediaFileMimeType = mediaFile?.extension?.let {
      mimeTypeMap.getMimeTypeFromExtension(it)
    }
    return when {
      mediaFile == null || mediaFilePath == null || mediaFileMimeType == null ->
        io.reactivex.Maybe.empty<GalleryMedia>()
      // This is a substring match, so "image/png" qualifies.
      mediaFileMimeType.contains("image") -> {
        val imageSize =
          try {
            bitmapHelper.readImageSize(mediaFilePath)
          } catch (e: ExtractionException) {
            // favor showing the image even if extracting fails
            MediaStoreQuery.DEFAULT_SIZE
          }
        // modifiedDate comes from File.lastModified, so it is in milliseconds.
        io.reactivex.Maybe.just(
          GalleryImageFactory.create(
            localContentId = contentId,
            path = mediaFilePath,
            modifiedDate = mediaFile.lastModified().toString(),
            width = imageSize.width,
            height = imageSize.height,
            mimeType = mediaFileMimeType))
      }
      mediaFileMimeType.contains("video") -> {
        // Extractor failures here are thrown from loadMedia itself and are not emitted through the
        // Maybe, because the Maybe is built eagerly.
        val mediaFileAbsolutePath = mediaFile.absolutePath
        // Size or duration failures are not caught here, unlike the image branch.
        val extractor =
          videoMetadataExtractorFactory.createExtractorFromPath(mediaFileAbsolutePath)
        try {
          // Unlike the cloud path, the size is read without applying rotation.
          val videoSize = extractor.getVideoSize(applyRotation = false)

          // Returns this value in microseconds
          val duration = extractor.trackFormat.getLong(MediaFormat.KEY_DURATION)

          // The duration is passed on unchanged, in microseconds.
          io.reactivex.Maybe.just(
            GalleryVideoFactory.create(
              mediaFilePath,
              mediaFile.lastModified().toString(),
              videoSize.width,
              videoSize.height,
              mediaFileMimeType,
              mediaFile.length(),
              duration,
              contentId))
        } finally {
          // Runs on both success and throw, so the extractor is always released.
          extractor.close()
        }
      }
      else -> io.reactivex.Maybe.error<GalleryMedia>(IllegalStateException("Returned file is not a media"))
    }
  }
}
