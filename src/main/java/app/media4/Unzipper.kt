/*
 * Unzips a stream on the IO dispatcher, reading each entry fully into memory and emitting it as a
 * flow element. The channel is closed after the last entry, which ends collection.
 */
package app.media4

import android.net.Uri
import dispatchers.DispatchersProvider
import java.io.InputStream
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream

class Unzipper(
    private val dispatchersProvider: DispatchersProvider,
) {

    class FileEntry(val fileName: Uri, val data: ByteArray)

    fun unzipStream(stream: InputStream): Flow<FileEntry> = callbackFlow {
        withContext(dispatchersProvider.io()) {
            ZipArchiveInputStream(stream).use { zipStream ->
                generateSequence { zipStream.nextEntry }
                    .map {
                        // readBytes reads only the current entry, so it must run before the next
                        // nextEntry call; the sequence stops when nextEntry returns null.
                        FileEntry(Uri.parse(it.name), zipStream.readBytes())
                    }
                    .onEach { trySendBlocking(it) }
                    .toList()

                // Without this close, awaitClose below would suspend forever and the flow would
                // never complete.
                close()
            }
        }
        awaitClose {
            // nothing to release
        }
    }
}
