/*
 * Derives a screen name for an Activity. It tries the activity's own ScreenMetrics name first,
 * then a string from its manifest meta-data, and finally its class's simple name.
 */
package app.media4

import android.app.Activity
import android.content.pm.PackageManager
import android.content.pm.PackageManager.GET_META_DATA
import android.content.pm.PackageManager.NameNotFoundException

fun Activity.resolveScreenName(): String {
  (this as? ScreenMetrics)?.screenName()?.also { return it }

  val packageManager: PackageManager = packageManager
  return try {
    val info =
      packageManager.getActivityInfoCompat(componentName, GET_META_DATA)
    info.metaData?.getString(SCREEN_NAME_META_DATA_NAME)
  } catch (e: NameNotFoundException) {
    // Fall back to the Activity's class name.
    null
  } catch (e: Exception) {
    // Other failures are reported but still fall through to the class-name default.
    ErrorReporter.logException(e)
    null
  } ?: this::class.java.simpleName
}

private const val SCREEN_NAME_META_DATA_NAME = "com.lorretor.editor.screen"
