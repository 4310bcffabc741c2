/*
 * Keys a file by path plus last-modified milliseconds, so an edit changes the key.
 */
package app.video.data

data class FileKey(val path: String, val lastModifiedDateMs: Long)
