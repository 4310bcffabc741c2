/*
 * Suspend function object that reads the bytes cached in the repository's mediaCache under the
 * given posterframeId.
 */
package app.video.data

import kotlinx.coroutines.CoroutineScope
import app.video.model.PosterframeId

class FromCacheCoroutine(
    val repository: VideoDataRepository,
    val posterframeId: PosterframeId,
) : suspend (CoroutineScope) -> ByteArray? {
    override suspend fun invoke(scope: CoroutineScope): ByteArray? = repository.mediaCache.get(posterframeId)
}
