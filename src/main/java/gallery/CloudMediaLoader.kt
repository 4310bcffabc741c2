/*
 * Turns the values from one cloud-picker row into a GalleryImage or GalleryVideo. It also builds
 * the column projection that CloudMediaQuery uses for its query. Each cloud URI gets a key from
 * CloudMediaTokenStore, and the key is reused on later calls, so the same URI keeps the same media
 * id. A mime type that is neither an image nor a supported video yields null.
 */
package gallery

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore
import app.media4.BinaryFileType
import app.media4.FileType
import app.media4.VideoMetadataExtractorFactory
import gallery2.GalleryImage.GalleryImageFactory
import gallery2.GalleryMedia
import gallery2.GalleryVideo.GalleryVideoFactory
import scheduling.Schedulers
import java.util.UUID

class CloudMediaLoader(
  val contentResolver: ContentResolver,
  internal val schedulers: Schedulers,
  private val videoMetadataExtractorFactory: VideoMetadataExtractorFactory,
  private val cloudMediaTokenPersistence: CloudMediaTokenStore,
  supportedImageTypes: Set<BinaryFileType>,
  private val supportedLocalVideoTypes: Set<FileType>,
) {

  /**
   * The base columns are always present. The bucket column is added only when image types are
   * supported, and size and duration only when video types are. For example, image types only
   * gives the 7 base columns plus BUCKET_DISPLAY_NAME.
   */
  val projection =
    Columns.baseColumns +
      (if (supportedImageTypes.isNotEmpty()) Columns.bucketColumns else Columns.emptyList) +
      (if (supportedLocalVideoTypes.isNotEmpty()) Columns.videoColumns else Columns.emptyList)

  fun toCloudMedia(
    cloudMediaUri: Uri,
    path: String,
    width: Int,
    height: Int,
    mimeType: String,
    fileSize: Long,
    duration: Long,
  ): GalleryMedia? {
    // The map is scanned for the URI first. Only a URI that is not found gets a new random UUID,
    // which is stored for later calls.
    val uuid =
      cloudMediaTokenPersistence.cloudMediaKeys.entries.find { it.value == cloudMediaUri }?.key
        ?: UUID.randomUUID()
          .toString()
          .also { cloudMediaTokenPersistence.cloudMediaKeys[it] = cloudMediaUri }
    // Current time in seconds
    val dateAdded = (System.currentTimeMillis() / 1000L).toString()
    // The id has the form "cloud_media_<uuid>".
    val id = "cloud_media_$uuid"

    // This is a substring match, so "image/jpeg" qualifies. The image check runs before the video
    // check.
    if (mimeType.contains("image")) {
      return GalleryImageFactory.create(
        id,
        path,
        dateAdded,
        width,
        height,
        mimeType)
    }

    if (mimeType.contains("video")) {
      for (fileType in supportedLocalVideoTypes) {
        // Only an exact mime match against a supported video type builds a video.
        if (fileType.mimeType == mimeType) {
            val videoSize =
              try {
                // use closes the extractor, and the size is read with rotation applied.
                videoMetadataExtractorFactory.createExtractorFromPath(path).use {
                  it.getVideoSize(applyRotation = true)
                }
              } catch (e: IllegalStateException) {
                // favor showing the video even if extracting fails
                MediaStoreQuery.DEFAULT_SIZE
              }
          // For example, a cloud duration of 2500 becomes 2500000.
          return GalleryVideoFactory.create(
            path,
            dateAdded,
            videoSize.width,
            videoSize.height,
            mimeType,
            fileSize,
            duration * 1000, // duration is actually millisecond in cloud
            id)
        }
      }
    }
    // Reached for non-image mime types whose video type is missing from supportedLocalVideoTypes.
    return null
  }

  private object Columns {
    val baseColumns =
      arrayOf(
        MediaStore.Files.FileColumns.MEDIA_TYPE,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.DATE_MODIFIED,
        MediaStore.Files.FileColumns.DATE_ADDED,
        MediaStore.Files.FileColumns.WIDTH,
        MediaStore.Files.FileColumns.HEIGHT)
    val videoColumns =
      listOf(
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Files.FileColumns.DURATION)
    val bucketColumns = listOf(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
    /**
     * Lets the conditional parts of projection add nothing when a type set is empty.
     */
    val emptyList = emptyList<String>()
  }
}
