/*
 * Reads the path of the session cache entry for cacheKey when called and wraps it in an Optional.
 */
package app.video.data

import app.media4.Optional
import java.util.concurrent.Callable

class CachedFilePathCallable(
    val repository: VideoDataRepository,
    val cacheKey: String
) : Callable<Optional<String>> {
    override fun call(): Optional<String> {
        val path = repository.sessionCache.get(cacheKey)?.path
        // A missing entry or a null path both give absent.
        return if (path != null) Optional.Present(path) else Optional.absent()
    }
}
