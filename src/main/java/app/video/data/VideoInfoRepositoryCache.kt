/*
 * Keeps one VideoRepository per UserContext, created through the factory on the first get for that
 * key and reused afterwards; no size or expiry limit is configured.
 */
package app.video.data

import app.preferences.UserContext
import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader

class VideoInfoRepositoryCache(val localVideoInfoRepositoryFactory: VideoRepository.Factory) {

    val cache = CacheBuilder.newBuilder()
        .build(
            object : CacheLoader<UserContext, VideoRepository>() {
                override fun load(key: UserContext): VideoRepository {
                    return localVideoInfoRepositoryFactory.create(key)
                }
            }
        )

    operator fun get(userContext: UserContext): VideoRepository = cache.get(userContext)
}
