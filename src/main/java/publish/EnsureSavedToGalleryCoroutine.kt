package publish

import app.export2.PersistedExport
import kotlinx.coroutines.CoroutineScope

class EnsureSavedToGalleryCoroutine(
    private val saver: ExportSaver,
    private val persistedExport: PersistedExport,
) : suspend (CoroutineScope) -> PersistedExport {

    /**
     * Returns what persistMedias yields: the export with its media saved.
     */
    override suspend fun invoke(scope: CoroutineScope): PersistedExport = saver.exportPersister.persistMedias(persistedExport)
}
