/*
 * Runs as a suspend block that saves one finished render to local files. The exporter's
 * ExportPersister supplies both the action's target and its io dispatcher, and the result of
 * PersistLocalVideoFilesAction is returned to the caller.
 */
package app.feature

import app.export2.PersistLocalVideoFilesAction
import app.media4.FileType
import com.lorretor.export.persistance.FileNamingConvention
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.video.render.VideoRenderEvent

class ExportVideoContinuation(
    private val exporter: LocalVideoExporter,
    private val result: VideoRenderEvent.VideoRenderComplete,
    private val fileType: FileType,
    private val fileNamingConvention: FileNamingConvention
) : suspend (CoroutineScope) -> Any? {

    // Persists the rendered video on the persister's dispatcher
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val persister = exporter.exportPersister
        // Only the single videoFile from the completed render is saved.
        val files = listOf(result.videoFile)
        return withContext(persister.dispatchers.io(), PersistLocalVideoFilesAction(persister, files, fileType, fileNamingConvention))
    }
}
