/*
 * Logs any throwable passed to it at debug level under its own class-name tag.
 */
package app.media4

import app.logging.TagLogTree

object ErrorReporter {

    private val logger = TagLogTree(ErrorReporter::class.java.simpleName)

    fun logException(exception: Throwable) {
        logger.debug(exception)
    }
}
