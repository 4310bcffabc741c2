/*
 * Reads the "_data" column from the first row a content query returns. It yields null when there
 * is no cursor, no rows or no such column, and use closes the cursor on every path.
 */
package app.file

import android.net.Uri

class DataColumnQuery(
    private val handler: MediaUriHandler,
    private val uri: Uri,
    private val selection: String?,
    private val selectionArgs: Array<String>?,
)
{
    public suspend operator fun invoke() : String?
    {
        val column = "_data"
        val projection = arrayOf(column)
        val cursor = handler.contentResolver.query(uri,
            projection, selection, selectionArgs,
            null)
            ?: return null
        cursor.use {
            if(cursor.moveToFirst())
            {
                val index = cursor.getColumnIndex(column)
                if(index != -1)
                    return cursor.getString(index)
            }
        }
        return null
    }
}
