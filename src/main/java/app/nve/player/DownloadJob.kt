package app.nve.player

import java.io.File

/**
 * A file to download, together with its metadata file and cache file name.
 */
data class DownloadJob(
    val url: String,
    val targetFile: File,
    val metaFile: File,
    val cacheFileName: String,
)
