/*
 * Stores byte streams as files named by a key's id, directly under directory, and overwrites any
 * file that already has that name.
 */
package app.storage

import dispatchers.DispatchersProvider
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import session.Identifiable

open class FileDisk(val directory: File, val dispatchers: DispatchersProvider) {

    @Throws(IOException::class)
    fun writeFile(key: Identifiable, inputStream: ByteArrayInputStream): File {
        val file = File(directory, key.id())
        // use closes the file even if the copy throws, and any IOException goes to the caller.
        SentryFileOutputStream.Factory.create(FileOutputStream(file), file).use { output -> inputStream.copyTo(output) }
        return file
    }
}
