/*
 * Sends log calls through ErrorLog under this tree's fixed tag. Each level method writes the
 * message, if there is one, at its own priority. It then hands any throwable on separately. The
 * overloads without a throwable, and logMessage, forward to these methods with null.
 */
package app.logging

import android.util.Log
import logger.ErrorLog

class TagLogTree(val tag: String) : ErrorLog.DebugLogger() {
    /**
     * The tag argument is ignored, because ErrorLog's tag is set to this.tag before every internal
     * log call.
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        ErrorLog.setTag(this.tag)
        ErrorLog.logInternal(priority, t, message)
    }

    fun logDebug(throwable: Throwable?, message: String?, vararg args: Any?) {
        message?.also { write(Log.DEBUG, null, it, *args) }
        throwable?.also { debug(it) }
    }

    fun logError(throwable: Throwable?, message: String?, vararg args: Any?) {
        message?.also { write(Log.ERROR, null, it, *args) }
        throwable?.also { error(it) }
    }

    fun logInfo(throwable: Throwable?, message: String?, vararg args: Any?) {
        message?.also { write(Log.INFO, null, it, *args) }
        // The throwable is written at INFO with no message.
        throwable?.also { write(Log.INFO, it, null) }
    }

    fun logDebug(message: String, vararg args: Any?) = logDebug(null, message, *args)

    fun logError(message: String, vararg args: Any?) = logError(null, message, *args)

    fun logInfo(message: String, vararg args: Any?) = logInfo(null, message, *args)

    fun logError(throwable: Throwable) = logError(throwable, null)

    fun logMessage(message: String) = logInfo(null, message)

    fun logWarning(throwable: Throwable?, message: String?, vararg args: Any?) {
        message?.also { write(Log.WARN, null, it, *args) }
        throwable?.also { warning(it) }
    }
}
