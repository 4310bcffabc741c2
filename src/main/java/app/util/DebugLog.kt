package app.util

import android.util.Log

/**
 * Logging for the event tracker. Tags get the "DYOpen_" prefix once; each extra argument is
 * appended after a space, a Throwable as its stack trace.
 */
object DebugLog {
    private const val PREFIX = "DYOpen_"

    private fun tag(tag: String): String = if (tag.startsWith(PREFIX)) tag else PREFIX + tag

    private fun message(args: Array<out Any?>): String {
        val sb = StringBuilder()
        for (arg in args) {
            sb.append(' ')
            sb.append(if (arg is Throwable) Log.getStackTraceString(arg) else arg.toString())
        }
        return sb.toString()
    }

    @JvmStatic
    fun error(tag: String, msg: String, t: Throwable? = null) {
        Log.e(tag(tag), msg, t)
    }

    @JvmStatic
    fun errorWithCause(tag: String, msg: String, t: Throwable) {
        Log.e(tag(tag), msg + " cause=" + t.cause, t)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        Log.i(tag(tag), msg)
    }

    @JvmStatic
    fun logDebug(tag: String, vararg args: Any?) {
        Log.d(tag(tag), message(args))
    }

    @JvmStatic
    fun logInfo(tag: String, vararg args: Any?) {
        Log.i(tag(tag), message(args))
    }

    @JvmStatic
    fun logThrowable(tag: String, t: Throwable) {
        Log.e(tag(tag), message(arrayOf(t)))
    }
}
