/*
 * Writes entries to android.util.Log under the one tag each instance is built with. Every level
 * helper passes its message, arguments and throwable on to log, which builds the text and prints
 * it once.
 */
package logging

import android.util.Log

/**
 * A logger that writes to the Android log under one [tag]; messages take `String.format` arguments.
 */
open class Logger(val tag: String) {

  fun log(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
    // Arguments are formatted only when there are some, so a message with no arguments is printed
    // exactly as given, even if it contains a percent sign.
    val text = message?.let { if (args.isEmpty()) it else String.format(it, *args) }
    when {
      text != null && t != null -> Log.println(priority, tag, text + "\n" + Log.getStackTraceString(t))
      text != null -> Log.println(priority, tag, text)
      // With neither a message nor a throwable, nothing is written.
      t != null -> Log.println(priority, tag, Log.getStackTraceString(t))
    }
  }

  fun debug(message: String, vararg args: Any?) = log(Log.DEBUG, null, message, *args)

  fun debug(t: Throwable) = log(Log.DEBUG, t, null)

  fun info(message: String, vararg args: Any?) = log(Log.INFO, null, message, *args)

  fun warn(message: String, vararg args: Any?) = log(Log.WARN, null, message, *args)

  fun warn(t: Throwable) = log(Log.WARN, t, null)

  fun error(message: String, vararg args: Any?) = log(Log.ERROR, null, message, *args)

  fun error(t: Throwable) = log(Log.ERROR, t, null)

  fun error(t: Throwable, message: String, vararg args: Any?) = log(Log.ERROR, t, message, *args)
}
