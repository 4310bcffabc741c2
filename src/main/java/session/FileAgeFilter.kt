/*
 * Accepts files modified at or before threshold, including missing files (lastModified 0).
 */
package session

import java.io.File

class FileAgeFilter(private val threshold: Long) : (File) -> Boolean {
    override fun invoke(file: File) =
        file.lastModified() <= threshold
}
