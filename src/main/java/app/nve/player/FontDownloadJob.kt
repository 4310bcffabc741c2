/*
 * Holds one font download: the source URL, the destination file, the metadata file and the cache
 * file name.
 */
package app.nve.player

import java.io.File

data class FontDownloadJob(
    val url: String,
    val targetFile: File,
    val metaFile: File,
    val cacheFileName: String,
) {
    override fun toString(): String =
        "DownloadJob(url=$url, targetFile=$targetFile, metaFile=$metaFile, cacheFileName=$cacheFileName)"
}
