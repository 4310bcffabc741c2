package gallery

import android.net.Uri
import android.provider.MediaStore
import app.media4.applyIf
import gallery2.GalleryFolder
import java.io.IOException
import java.util.concurrent.Callable

class BucketNameQuery(
  private val reader: MediaStoreQuery,
  private val ids: String?,
  private val mediaTypes: List<Int>?,
) : Callable<GalleryFolderPage> {

  @Throws(IOException::class)
  override fun call(): GalleryFolderPage {
    // Ids arrive as one comma-joined string of URI-encoded names; a null string means no category
    // filter.
    val categoryIds =
      ids?.split(",")?.map { Uri.decode(it) } ?: emptyList<String>()

    val bucketNames =
      reader
        .buildQuery(
          projection = MediaStoreQuery.Projection.BUCKET_PROJECTION,
          mediaTypes = mediaTypes,
          categoryIds = categoryIds)
        .query(reader.contentResolver)?.use { cursor ->
          if (cursor.count == 0) {
            // An empty cursor returns no names at once.
            return@use emptyList()
          }

          val bucketCol =
            cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
          buildList {
            while (cursor.moveToNext()) {
              // A failure on one row is logged and skipped, so the other buckets are still listed.
              catchAndLog {
                cursor.getString(bucketCol)?.let { if (it.isNotBlank()) add(it) }
              }
            }
          }.distinct().applyIf(false) { it.reversed() }
        } ?: emptyList()

    val data =
      bucketNames.map {
        // Each folder's cover is the first item of a one-item page for that bucket, or null when
        // empty.
        GalleryFolder(
          bucketName = it,
          cover = reader.queryPage(0, 1, it, mediaTypes).data.firstOrNull()
        )
      }.filter { it.bucketName.isNotBlank() }
    // The next key re-encodes the returned names in the same comma-joined form that call()
    // decodes.
    val nextPageKey = if (data.isEmpty()) null else data.joinToString(separator = ",") { Uri.encode(it.bucketName) }
    return GalleryFolderPage(nextPageKey, data)
  }
}
