/*
 * Runs a paged MediaStore query sorted by modification date, newest first. On Android R and above
 * the options go into a Bundle of query arguments; on older versions the paging is appended to the
 * sort-order string.
 */
package gallery

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore.MediaColumns

internal class MediaQuery(
    val contentUri: Uri,
    val limit: Int,
    val offset: Int,
    val selection: String,
    val selectionArgs: Array<String>?,
    val columns: Array<String>
) {

  fun query(contentResolver: ContentResolver): Cursor? {
    val (offset, limit) = offset to limit
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      val queryArgs = Bundle().apply {
        // Offset is sent only together with a limit, so a limit of 0 returns every matching row
        // and ignores offset.
        if (limit != 0) {
          putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
          putInt(ContentResolver.QUERY_ARG_OFFSET, offset)
        }
        putStringArray(
            ContentResolver.QUERY_ARG_SORT_COLUMNS,
            arrayOf(MediaColumns.DATE_MODIFIED)
        )
        putInt(
            ContentResolver.QUERY_ARG_SORT_DIRECTION,
            ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
        )

        putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
        putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
      }
      contentResolver.query(contentUri, columns, queryArgs, null)
    } else {
      val orderBy = "${MediaColumns.DATE_MODIFIED} ${"DESC"}"

      var sql = orderBy
      // For limit 20 and offset 40 this gives "date_modified DESC limit 20 offset 40".
      if (limit != 0) sql += " limit $limit offset $offset"

      contentResolver.query(contentUri, columns, selection, selectionArgs, sql)
    }
  }
}
