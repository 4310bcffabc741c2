/*
 * Describes one video transfer: source URL, target and metadata files, local flag and optional
 * cache name.
 */
package app.nve.player

import java.io.File

data class DownloadJob(
    val url: String,
    val targetFile: File,
    val metaFile: File,
    val isLocal: Boolean,
    val cacheFileName: String?
)
