package publish

import app.export2.PersistedExport
import kotlinx.coroutines.CoroutineScope

class EnsureSavedToGalleryCoroutine(
    private val saver: ExportSaver,
    private val persistedExport: PersistedExport,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Returns whatever persistMedias yields, so callers see its result as an untyped value.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = saver.exportPersister.persistMedias(persistedExport)
}
