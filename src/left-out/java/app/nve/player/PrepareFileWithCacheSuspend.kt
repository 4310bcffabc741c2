/*
 * Prepares a file and records its eTag, deduplicating by cacheKey when one is given. Without a key
 * the block always runs and the result is false.
 */
package app.nve.player

import com.lorretor.crossplatform.video.nve.NveAssetDownloader
import java.io.File

internal suspend fun NveAssetDownloader.prepareFileWithCache(
    cacheKey: String?,
    cacheFile: File,
    metaFile: File,
    eTag: String,
    block: suspend () -> Unit
): Boolean = when (cacheKey) {
    null -> run {
        block()
        // The metadata format matches the one prepareFileWithCacheBlock writes.
        val meta = """{"eTag":"${eTag.toCacheKey()}"}"""
        metaFile.writeText(meta)
        false
    }
    else -> deduplicateDownload(cacheKey) { prepareFileWithCacheBlock(cacheFile, metaFile, cacheKey, eTag, block) }
}
