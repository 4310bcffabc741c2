/*
 * Holds one media job. isLocal chooses copying over downloading, and cacheFileName may be null.
 */
package app.nve.player

import java.io.File

data class VideoDownloadJob(
    val url: String,
    val targetFile: File,
    val metaFile: File,
    val isLocal: Boolean,
    val cacheFileName: String?,
) {
    override fun toString(): String =
        "DownloadJob(url=$url, targetFile=$targetFile, metaFile=$metaFile, isLocal=$isLocal, cacheFileName=$cacheFileName)"
}
