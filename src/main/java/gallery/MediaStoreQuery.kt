package gallery

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns
import android.provider.MediaStore.MediaColumns
import android.provider.MediaStore.Video.Media
import app.logging.TagLogTree
import app.media4.FileType
import app.media4.ImageDecoding
import app.media4.VideoMetadataExtractorFactory
import com.lorretor.common.util.ExtractionException
import com.google.common.base.Joiner
import common.model.Continuation
import common.model.Size
import scheduling.Schedulers
import gallery2.GalleryImage
import gallery2.GalleryMedia
import gallery2.GalleryVideo
import io.reactivex.Single as Single2
import io.reactivex.internal.operators.single.SingleFromCallable as CallableStream
import java.io.FileNotFoundException
import java.util.Collections

/**
 * Helper class that handles pulling images/video from the MediaStore and returning [GalleryMedia].
 * Results are paged and sorted by modification date, newest first.
 */
class MediaStoreQuery(
    internal val contentResolver: ContentResolver,
    internal val schedulers: Schedulers,
    private val bitmapHelper: ImageDecoding,
    private val videoMetadataExtractorFactory: VideoMetadataExtractorFactory,
    supportedImageTypes: Set<FileType> = emptySet(),
    private val supportedLocalVideoTypes: Set<FileType>,
) {

  private val includeImages: Boolean = supportedImageTypes.isNotEmpty()
  private val includeVideos: Boolean = supportedLocalVideoTypes.isNotEmpty()

  /**
   * Returns the Uri to all content on the external filesystem including media and non-media files.
   */
  internal val contentUri: Uri = MediaStore.Files.getContentUri("external")

  /**
   * The projection passed to the query, ie the list of columns we're requesting.
   */
  internal val projection = Projection.PROJECTION +
      (if (supportedImageTypes.isEmpty()) Projection.EXCLUDE_NONE else Projection.BUCKET_NAME_LIST) +
      (if (supportedLocalVideoTypes.isEmpty()) Projection.EXCLUDE_NONE else Projection.SIZE_DURATION_COLUMNS)

  private val excludeMimeTypes = emptyList<String>()

  internal object Projection {

    /** Columns which are always added to [Projection] before executing a query. */
    val PROJECTION = arrayOf(
        Media._ID,
        FileColumns.MEDIA_TYPE,
        MediaColumns.MIME_TYPE,
        MediaColumns.DATA,
        MediaColumns.DATE_MODIFIED,
        MediaColumns.DATE_ADDED,
        MediaColumns.WIDTH,
        MediaColumns.HEIGHT
    )

    /** Columns which are included when supported image types are provided. */
    val BUCKET_PROJECTION = arrayOf(MediaColumns.BUCKET_DISPLAY_NAME)

    /** Columns which are included when supported local video types are provided. */
    val SIZE_DURATION_COLUMNS = listOf(MediaColumns.SIZE, Media.DURATION)

    /** Exclude any extra columns (to be cheaply concatenated with a list of columns). */
    val EXCLUDE_NONE = emptyList<String>()

    val BUCKET_NAME_LIST = BUCKET_PROJECTION.asList()
  }

  /**
   * Loads the single media item with the given [mediaId] on a background scheduler.
   */
  fun fetchById(mediaId: String): Single2<GalleryMedia> {
    val selectionArgs = arrayOf(mediaId)
    return CallableStream<GalleryMedia> {
      val cursor = requireNotNull(
          contentResolver.query(contentUri, projection, "${Media._ID} = ?", selectionArgs, null)
      ) {
        "Media not found by id $mediaId"
      }

      // Only the first row is read; since the selection matches on the id column, at most one row
      // is expected.
      val item = cursor.use { readCursor(it).firstOrNull() }

      // Throws when the row exists but was skipped, e.g. an unsupported video type or an exception
      // swallowed while building the item.
      requireNotNull(item)
    }.subscribeOn(schedulers.io())
  }

  internal fun readCursor(
      cursor: Cursor
  ): ArrayList<GalleryMedia> {
    val mediaTypeIndex = cursor.getColumnIndexOrThrow(FileColumns.MEDIA_TYPE)
    val dataIndex = cursor.getColumnIndexOrThrow(MediaColumns.DATA)
    val dateModifiedIndex = cursor.getColumnIndexOrThrow(MediaColumns.DATE_MODIFIED)
    val dateAddedIndex = cursor.getColumnIndexOrThrow(MediaColumns.DATE_ADDED)
    val widthIndex = cursor.getColumnIndexOrThrow(MediaColumns.WIDTH)
    val heightIndex = cursor.getColumnIndexOrThrow(MediaColumns.HEIGHT)
    val mimeTypeIndex = cursor.getColumnIndexOrThrow(MediaColumns.MIME_TYPE)
    // These two use getColumnIndex, not the throwing variant, because they are only projected when
    // video types are supported; they are read only for supported videos.
    val sizeIndex = cursor.getColumnIndex(MediaColumns.SIZE)
    val durationIndex = cursor.getColumnIndex(Media.DURATION)
    val localIdIndex = cursor.getColumnIndex(Media._ID)

    val items = ArrayList<GalleryMedia>()
    while (cursor.moveToNext()) {
      val mediaType = cursor.getInt(mediaTypeIndex)
      val path = cursor.getString(dataIndex)
      val modificationDate =
        cursor.getString(dateModifiedIndex) ?: cursor.getString(dateAddedIndex)
      val width = cursor.getInt(widthIndex)
      val height = cursor.getInt(heightIndex)
      val mimeType = cursor.getString(mimeTypeIndex)
      val localId = cursor.getString(localIdIndex)

      try {
        when (mediaType) {
          FileColumns.MEDIA_TYPE_IMAGE -> {
            val size: Size =
              if (width > 0 && height > 0) {
                val rotation: Int = ImageDecoding.getExifRotation(path)
                // A 90 or 270 degree EXIF rotation swaps the axes, e.g. a stored 4000x3000 photo
                // is reported as 3000x4000.
                when (rotation) {
                  90, 270 -> {
                    Size(height, width)
                  }
                  else -> {
                    Size(width, height)
                  }
                }
              } else {
                try {
                  bitmapHelper.readImageSize(path)
                } catch (e: ExtractionException) {
                  // If decoding the size fails the item is still listed with a 100x100 placeholder
                  // rather than dropped.
                  DEFAULT_SIZE
                }
              }

            items += GalleryImage.create(
                localContentId = localId,
                path = path,
                modifiedDate = modificationDate,
                width = size.width,
                height = size.height,
                mimeType = mimeType
            )
          }

          FileColumns.MEDIA_TYPE_VIDEO -> {
            // A failure here is caught below and only drops this row.
            checkNotNull(modificationDate) { "Modified/Added date should not be null for video" }

            val isSupportedVideo = supportedLocalVideoTypes.any { videoType ->
              videoType.mimeType == mimeType
            }

            if (isSupportedVideo) {
              val size = cursor.getLong(sizeIndex)
              val duration = cursor.getLong(durationIndex)
              val videoSize = try {
                videoMetadataExtractorFactory.createExtractorFromPath(path).use { extractor ->
                  extractor.getVideoSize(applyRotation = true)
                }
              } catch (e: IllegalStateException) {
                // Fall back to a default width and height when the extractor fails.
                DEFAULT_SIZE
              }
              items += GalleryVideo.create(
                  path = path,
                  modifiedDate = modificationDate,
                  width = videoSize.width,
                  height = videoSize.height,
                  mimeType = mimeType,
                  size = size,
                  durationUs = duration * 1000,
                  contentId = localId
              )
            }
          }
        }
      } catch (e: Throwable) {
        // Swallow exceptions when building an item and log only those that
        // dont relate to the file not being present.
        if (e !is FileNotFoundException) {
          LOG.logDebug(e, null)
        }
      }
    }

    return items
  }

  fun queryPage(
      offset: Int,
      pageSize: Int,
      bucketName: String?,
      mimeTypes: List<String>
  ): Continuation<Int, GalleryMedia> {
    val mediaQuery =
      buildQuery(projection, pageSize, offset, bucketName, emptyList(), mimeTypes)
    val items = ArrayList<GalleryMedia>()

    val cursor = mediaQuery.query(contentResolver)
      ?: // querying MediaStore returned a null cursor
      return Continuation(null, emptyList())

    cursor.use {
      // An empty cursor is treated as the end of the paging sequence.
      if (cursor.count == 0) {
        return Continuation(null, emptyList())
      }

      items += readCursor(cursor = cursor)

      return if (items.isNotEmpty()) {
        // The next offset advances by the raw cursor row count, not by items kept, so rows skipped
        // as unsupported or failing are not fetched again on the next page.
        val nextOffset = offset + cursor.count
        Continuation(nextOffset, items.toList())
      } else {
        // No items from the MediaStore matched criteria for this offset
        Continuation(offset + cursor.count, emptyList())
      }
    }
  }

  /**
   * Builds the [MediaQuery] using the provided [limit] and [offset].
   *
   * @param limit Maximum number of items to return, or 0 for no limit.
   * @param excludeIds bucket display names to exclude from the query
   */
  internal fun buildQuery(
      projection: Array<String>,
      limit: Int,
      offset: Int,
      bucketName: String?,
      excludeIds: List<String>,
      mimeTypes: List<String>
  ): MediaQuery {

    val selection = StringBuilder()
    var selectionArgs: Array<String>? = null

    // With no supported types at all the selection stays empty, so the clauses below would begin
    // with a bare AND.
    if (includeImages || includeVideos) {
      val mediaTypes = mutableListOf<String>()
      if (includeImages) mediaTypes.add("${FileColumns.MEDIA_TYPE_IMAGE}")
      if (includeVideos) mediaTypes.add("${FileColumns.MEDIA_TYPE_VIDEO}")
      val mediaTypeList = mediaTypes.toList()

      // Specify that we only want images OR videos
      val placeHolders = mediaTypeList.joinToPlaceHolders()
      selection.append("${FileColumns.MEDIA_TYPE} IN $placeHolders")
      // Arguments are appended in the same order as the clauses, keeping each ? matched to its
      // value.
      selectionArgs = mediaTypeList.mergeArgs(selectionArgs)
    }

    if (bucketName != null) {
      selection.append(" AND ${MediaColumns.BUCKET_DISPLAY_NAME} =?")
      selectionArgs = listOf(bucketName).mergeArgs(selectionArgs)
    }

    if (mimeTypes.isNotEmpty()) {
      selection.append(" AND ${MediaColumns.MIME_TYPE} IN ${mimeTypes.joinToPlaceHolders()}")
      selectionArgs = mimeTypes.mergeArgs(selectionArgs)
    }

    // Always exclude the MIME types in [excludeMimeTypes].
    if (excludeMimeTypes.isNotEmpty()) {
      selection.append(" AND ${FileColumns.MIME_TYPE} NOT IN ${excludeMimeTypes.joinToPlaceHolders()}")
      selectionArgs = excludeMimeTypes.mergeArgs(selectionArgs)
    }

    if (excludeIds.isNotEmpty()) {
      selection.append(" AND ${MediaColumns.BUCKET_DISPLAY_NAME} NOT IN ${excludeIds.joinToPlaceHolders()}")
      selectionArgs = excludeIds.mergeArgs(selectionArgs)
    }

    return MediaQuery(
        contentUri = contentUri,
        offset = offset,
        limit = limit,
        selection = selection.toString(),
        selectionArgs = selectionArgs,
        columns = projection
    )
  }

  internal companion object {

    val LOG = TagLogTree(MediaStoreQuery::class.java.simpleName)

    val DEFAULT_SIZE = Size(100, 100)

    @Suppress("UNCHECKED_CAST")
    fun List<String>.mergeArgs(args: Array<String>?): Array<String> {
      val other = this.toTypedArray()
      if (args == null) return other

      val merged = arrayOfNulls<String>(args.size + other.size)
      System.arraycopy(args, 0, merged, 0, args.size)
      System.arraycopy(other, 0, merged, args.size, other.size)
      return merged as Array<String>
    }

    /**
     * Produces one placeholder per element, e.g. a list of three gives (?,?,?).
     */
    fun List<String>.joinToPlaceHolders() = "(${Joiner.on(',').join(Collections.nCopies(size, "?"))})"
  }
}
