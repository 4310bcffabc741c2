/*
 * Lists gallery folders from MediaStore, one page at a time. It reads the distinct bucket names
 * and leaves out the names passed in as ids. Each name is then paired with the first item of a
 * one-item queryPage for that bucket. The names of the returned folders, URI-encoded and
 * comma-joined, become the next page key, which a caller can pass back as ids.
 */
package gallery

import android.net.Uri
import android.provider.MediaStore
import app.logging.TagLogTree
import app.media4.applyIf
import common.model.Continuation
import gallery2.GalleryFolder
import java.io.IOException
import java.util.concurrent.Callable

class BucketNameQuery(
  private val reader: MediaStoreQuery,
  private val ids: String?,
  private val mediaTypes: List<String>,
) : Callable<Continuation<String, GalleryFolder>> {

  @Throws(IOException::class)
  override fun call(): Continuation<String, GalleryFolder> {
    // The names are passed to buildQuery as excludeIds. For example, ids "My%20Pics,B" gives ["My
    // Pics", "B"], and null gives an empty list.
    val categoryIds =
      ids?.split(",")?.map { Uri.decode(it) } ?: emptyList<String>()

    val bucketNames =
      reader
        .buildQuery(
          projection = MediaStoreQuery.Projection.BUCKET_PROJECTION,
          limit = 0,
          offset = 0,
          bucketName = null,
          excludeIds = categoryIds,
          mimeTypes = mediaTypes)
        .query(reader.contentResolver)?.use { cursor ->
          if (cursor.count == 0) {
            // An empty cursor returns early, before the column lookup runs.
            return@use emptyList<String>()
          }

          val bucketCol =
            cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)
          buildList {
            while (cursor.moveToNext()) {
              // A row that throws is logged and skipped, so one bad row does not end the loop.
              catchAndLog {
                // Null and blank bucket names are never added.
                cursor.getString(bucketCol)?.let { if (it.isNotBlank()) add(it) }
              }
            }
          }.distinct().applyIf(false) { reversed() }
        } ?: emptyList()

    // Each bucket makes one extra queryPage call.
    val data =
      bucketNames.map {
        GalleryFolder(
          bucketName = it,
          latestMedia = reader.queryPage(0, 1, it, mediaTypes).items.firstOrNull()
        )
      }.filter { it.bucketName.isNotBlank() }
    // For example, folders "My Pics" and "B" give "My%20Pics,B". No folders give null, which ends
    // paging.
    val nextPageKey = if (data.isEmpty()) null else data.joinToString(separator = ",") { Uri.encode(it.bucketName) }
    return Continuation(nextPageKey, data)
  }
}

private val LOG = TagLogTree(BucketNameQuery::class.java.simpleName)

/** Runs [block]; a failure is logged and goes no further. */
private inline fun catchAndLog(block: () -> Unit) {
  try {
    block()
  } catch (e: Exception) {
    LOG.logError(e)
  }
}
