package session

import app.logging.TagLogTree
import java.io.File
import app.clock.Clock

class SessionCache(private val cacheDir: File, private val clock: Clock) {
    private val pendingFiles = mutableSetOf<Any>()

    /**
     * Returns the [File] representing the path to a item saved in the Session Cache. The file is not guaranteed to
     * exist at the time of the return.
     */
    fun getSessionFile(fileName: String): File =
        File(File(cacheDir, "SessionCache"), fileName)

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

    /** Starts the session [id]: its files stay until it ends. */
    fun startSession(id: String) {
        synchronized(pendingFiles) { pendingFiles.add(id) }
    }

    /** Ends the session [id]; once no session is open, the session files are deleted. */
    fun endSession(id: String) {
        synchronized(pendingFiles) {
            pendingFiles.remove(id)
            if (pendingFiles.isEmpty()) File(cacheDir, "SessionCache").deleteRecursively()
        }
    }

    private companion object {
        val LOGGER = TagLogTree(SessionCache::class.java.simpleName)
    }
}
