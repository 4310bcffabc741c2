package session

import app.logging.TagLogTree
import app.media4.FilePaths
import java.io.File
import app.clock.Clock

class SessionCache(private val cacheDir: File, private val clock: Clock) {
    private val pendingFiles = mutableSetOf<Any>()

    /**
     * Returns the [File] representing the path to a item saved in the Session Cache. The file is not guaranteed to
     * exist at the time of the return.
     */
    fun getSessionFile(fileName: String): File =
        FilePaths.child(FilePaths.child(cacheDir, "SessionCache"), fileName)

    /**
     * Returns the [File] representing the path to a item saved in the Session Cache.
     *
     * Returns `null` if the file is not present or empty.
     */
    fun findSessionFile(fileName: String): File? =
        getCacheFile(fileName)
            ?.takeIf { it.length() > 0 }

    /**
     * Returns null when either the SessionCache directory or the file is missing.
     */
    private fun getCacheFile(fileName: String): File? {
        return File(cacheDir, "SessionCache")
            .takeIf { it.exists() }
            ?.let {
                File(it, fileName)
                    .takeIf { file -> file.exists() }
            }
    }

    private companion object {
        val LOGGER = TagLogTree(SessionCache::class.java.simpleName)
    }
}
