/*
 * Fills a target file through a session cache keyed by cacheKey, then writes the eTag into a
 * metadata file. If the target already exists it returns true at once. On a cache hit the session
 * copy is placed at the target. On a miss the block runs to produce the target, which is then
 * staged into the session cache. The Boolean result tells whether existing content was reused.
 */
package app.nve.player

import com.lorretor.crossplatform.video.nve.NveAssetDownloader
import java.io.File
import java.util.UUID

internal suspend inline fun NveAssetDownloader.prepareFileWithCacheBlock(
    cacheFile: File,
    metaFile: File,
    cacheKey: String,
    eTag: String,
    block: suspend () -> Unit
): Boolean {
    val wasCached = when {
        // The target is already in place; the metadata file is left as it is.
        cacheFile.exists() -> return true
        else -> {
            // A null result is treated as a cache miss.
            when (val sessionFile = sessionCache.findSessionFile(cacheKey)) {
                null -> {
                    // The block must write cacheFile, since copyTo throws if its source is
                    // missing.
                    block()
                    val stagedFile = sessionCache.getSessionFile(cacheKey)
                    val cacheDir = checkNotNull(stagedFile.parentFile) { "Session cache file has no parent: ${stagedFile.absolutePath}" }
                    // Copy into a temporary file first so the session cache never exposes a partial copy.
                    val tmp = File(cacheDir, "${stagedFile.name}.${UUID.randomUUID()}.tmp")
                    try {
                        // copyTo without overwrite throws if tmp exists, and the random UUID name
                        // avoids that.
                        cacheFile.copyTo(tmp)
                        // The old entry is deleted first because renameTo is not guaranteed to
                        // replace an existing file.
                        if (stagedFile.exists()) check(stagedFile.delete()) { "Could not replace existing session cache file: ${stagedFile.absolutePath}" }
                        check(tmp.renameTo(stagedFile)) { "Could not publish session cache file: ${stagedFile.absolutePath}" }
                    } finally {
                        // Removes the temporary copy left behind when the copy or the rename
                        // fails.
                        if (tmp.exists()) tmp.delete()
                    }
                    LOG.debug("Cached file: ${cacheFile.name} -> $cacheKey")
                    false
                }
                else -> {
                    LOG.debug("Using cached file: $cacheKey -> ${cacheFile.name}")
                    // This is safe without overwrite because cacheFile was checked as absent
                    // above.
                    sessionFile.copyTo(cacheFile)
                    true
                }
            }
        }
    }
    // Only the hit and miss paths reach this line; the early return skips it.
    val meta = """{"eTag":"${eTag.toCacheKey()}"}"""
    metaFile.writeText(meta)
    return wasCached
}
