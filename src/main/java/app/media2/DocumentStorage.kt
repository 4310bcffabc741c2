/*
 * Holds a document root path, an external storage root and a content resolver, with a logger
 * tagged by the class name.
 */
package app.media2

import android.content.ContentResolver
import app.logging.TagLogTree
import java.io.File

class DocumentStorage(val documentRootDirPath: String, val externalStorageRoot: File, val contentResolver: ContentResolver) {

    companion object {
        private val LOG = TagLogTree(DocumentStorage::class.java.simpleName)
    }

}
