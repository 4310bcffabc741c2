/*
 * Suspending step that reads back the stored data of an export's first media item.
 */
package publish

import app.export2.PersistedExport
import kotlinx.coroutines.CoroutineScope

class ShareToWechatCoroutine(
    private val shareHelper: PublishTargetService,
    private val persistedExport: PersistedExport,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {

        // first() throws NoSuchElementException when the export has no media.
        val persistedMedia = persistedExport.media.first()
        return shareHelper.exportPersister.retrieveData(persistedMedia)
    }
}
