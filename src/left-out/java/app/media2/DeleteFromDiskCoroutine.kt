/*
 * Deletes a disk copy's folder, named by its id under the sources disk directory, as a suspend
 * function that takes a coroutine scope.
 */
package app.media2

import kotlinx.coroutines.CoroutineScope
import java.io.File

class DeleteFromDiskCoroutine(
    private val storage: MediaStorageDeps, private val diskCopy: MediaSource.DiskCopy
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        File(storage.sourcesDisk.directory, diskCopy.id).deleteRecursively()
    }
}
