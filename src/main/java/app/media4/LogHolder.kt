package app.media4

import android.app.ActivityManager
import app.logging.TagLogTree

internal object LogHolder {
  /**
   * Tag is the simple class name, "LogHolder".
   */
  val logger = TagLogTree(LogHolder::class.java.simpleName)

  /**
   * The system's memory figures, or null when the activity manager cannot give them.
   */
  fun getMemoryInfo(activityManager: ActivityManager): ActivityManager.MemoryInfo? =
    try {
      ActivityManager.MemoryInfo().also { activityManager.getMemoryInfo(it) }
    } catch (e: Exception) {
      logger.logWarning(e, "could not read memory info")
      null
    }
}
