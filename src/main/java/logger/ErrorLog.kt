package logger

import android.util.Log

/**
 * The app's logging facade: a [DebugLogger] formats a message and hands it to its own [log], which
 * tags it with [setTag] and writes it with [logInternal] to the Android log.
 */
object ErrorLog {
  private val currentTag = ThreadLocal<String?>()

  fun setTag(tag: String?) {
    currentTag.set(tag)
  }

  fun logInternal(priority: Int, t: Throwable?, message: String) {
    val text = if (t == null) message else message + "\n" + Log.getStackTraceString(t)
    Log.println(priority, currentTag.get() ?: "ErrorLog", text)
  }

  abstract class DebugLogger {
    abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)

    fun write(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
      val text = message?.let { if (args.isEmpty()) it else it.format(*args) } ?: ""
      log(priority, null, text, t)
    }

    fun debug(message: String, vararg args: Any?) = write(Log.DEBUG, null, message, *args)
    fun debug(t: Throwable) = write(Log.DEBUG, t, null)
    fun info(message: String, vararg args: Any?) = write(Log.INFO, null, message, *args)
    fun warn(message: String, vararg args: Any?) = write(Log.WARN, null, message, *args)
    fun warn(t: Throwable, message: String) = write(Log.WARN, t, message)
    fun warning(t: Throwable) = write(Log.WARN, t, null)
    fun error(message: String, vararg args: Any?) = write(Log.ERROR, null, message, *args)
    fun error(t: Throwable) = write(Log.ERROR, t, null)
    fun error(t: Throwable, message: String) = write(Log.ERROR, t, message)
    fun d(message: String, vararg args: Any?) = write(Log.DEBUG, null, message, *args)
    fun d(t: Throwable?, message: String, vararg args: Any?) = write(Log.DEBUG, t, message, *args)
    fun i(message: String, vararg args: Any?) = write(Log.INFO, null, message, *args)
    fun w(message: String, vararg args: Any?) = write(Log.WARN, null, message, *args)
    fun w(t: Throwable?, message: String, vararg args: Any?) = write(Log.WARN, t, message, *args)
    fun e(message: String, vararg args: Any?) = write(Log.ERROR, null, message, *args)
    fun e(t: Throwable?, message: String, vararg args: Any?) = write(Log.ERROR, t, message, *args)
  }
}
