/*
 * Opens the file named by the key's id under the disk's directory. It returns null if that fails,
 * and the caller must close the stream.
 */
package app.storage

import io.sentry.instrumentation.file.SentryFileInputStream
import session.Identifiable
import java.io.File
import java.io.FileInputStream

class DiskReadCoroutine(private val disk: FileDisk, private val key: Identifiable) {
    operator fun invoke() = runCatching {
        val file = File(disk.directory, key.id())
        SentryFileInputStream.Factory.create(FileInputStream(file), file)
    }.getOrNull()
}
