package logger

import android.util.Log

/**
 * Tagged debug log: [logInternal] writes one entry to android.util.Log under the tag that
 * [setTag] set last, and hands it to each tree [plant] added (crash reporting's trees);
 * [DebugLogger] is the base of the per-class loggers (app.logging.TagLogTree) and of those trees.
 */
object ErrorLog {

  private val nextTag = ThreadLocal<String?>()

  /** The tag of the entry being handed to the planted trees. */
  private val entryTag = ThreadLocal<String?>()

  private val trees = java.util.concurrent.CopyOnWriteArrayList<DebugLogger>()

  /** Adds [tree] to the trees that every logged entry reaches. */
  @JvmStatic
  fun plant(tree: DebugLogger) {
    trees += tree
  }

  @JvmStatic
  fun setTag(tag: String?) {
    nextTag.set(tag)
  }

  @JvmStatic
  fun logInternal(priority: Int, t: Throwable?, message: String?) {
    val tag = nextTag.get() ?: "ErrorLog"
    nextTag.set(null)
    val text = when {
      message != null && t != null -> message + "\n" + Log.getStackTraceString(t)
      message != null -> message
      t != null -> Log.getStackTraceString(t)
      else -> return
    }
    Log.println(priority, tag, text)
    for (tree in trees) {
      entryTag.set(tag)
      tree.write(priority, t, message)
    }
    entryTag.set(null)
  }

  abstract class DebugLogger {

    abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)

    /** Whether entries of [priority] reach [log]. */
    open fun isLoggable(priority: Int): Boolean = true

    /** Formats [message] with [args] (String.format) when args are given. */
    open fun write(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
      if (!isLoggable(priority)) return
      val text = if (message != null && args.isNotEmpty()) String.format(message, *args) else message
      log(priority, entryTag.get(), text ?: "", t)
    }

    fun d(message: String?, vararg args: Any?) = write(Log.DEBUG, null, message, *args)

    fun i(message: String?, vararg args: Any?) = write(Log.INFO, null, message, *args)

    fun w(message: String?, vararg args: Any?) = write(Log.WARN, null, message, *args)

    fun w(t: Throwable?) = write(Log.WARN, t, null)

    fun e(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, *args)

    fun v(message: String?, vararg args: Any?) = write(Log.VERBOSE, null, message, *args)

    fun debug(t: Throwable?) = write(Log.DEBUG, t, null)

    fun info(t: Throwable?) = write(Log.INFO, t, null)

    fun warning(t: Throwable?) = write(Log.WARN, t, null)

    fun error(t: Throwable?) = write(Log.ERROR, t, null)

    fun d(t: Throwable?, message: String?, vararg args: Any?) = write(Log.DEBUG, t, message, *args)

    fun w(t: Throwable?, message: String?, vararg args: Any?) = write(Log.WARN, t, message, *args)

    fun e(t: Throwable?, message: String?, vararg args: Any?) = write(Log.ERROR, t, message, *args)

    fun debug(message: String?, vararg args: Any?) = write(Log.DEBUG, null, message, *args)

    fun info(message: String?, vararg args: Any?) = write(Log.INFO, null, message, *args)

    fun warn(message: String?, vararg args: Any?) = write(Log.WARN, null, message, *args)

    fun warn(t: Throwable?, message: String?) = write(Log.WARN, t, message)

    fun error(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, *args)

    fun error(t: Throwable?, message: String?) = write(Log.ERROR, t, message)
  }
}
