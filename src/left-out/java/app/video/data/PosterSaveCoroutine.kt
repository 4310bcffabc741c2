/*
 * Suspend function object that saves the given bytes in the repository's mediaCache under
 * posterframeId; null bytes make the non-null assertion throw NullPointerException.
 */
package app.video.data

import kotlinx.coroutines.CoroutineScope
import app.video.model.PosterframeId

class PosterSaveCoroutine(
    val repository: VideoDataRepository,
    val posterframeId: PosterframeId,
    val bytes: ByteArray?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.mediaCache.save(posterframeId, bytes!!)
    }
}
