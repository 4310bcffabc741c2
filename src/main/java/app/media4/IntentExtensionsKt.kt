package app.media4

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable

/**
 * Returns the list of [Uri]s stored as [Intent.EXTRA_STREAM] in the intent, or null if there is none.
 */
fun Intent.getStreamUris(): ArrayList<Uri>? =
  when {
    (Build.VERSION.SDK_INT >= 33) -> getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)
    else -> {
      // Before API level 33, only the untyped, deprecated getter is available.
      @Suppress("DEPRECATION")
      getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
    }
  }

/**
 * Reads a parcelable extra, using the type-safe getter on API level 33 and above.
 */
fun <T> Intent.getParcelableExtraCompat(key: String, clazz: Class<T>): T? =
  when {
    (Build.VERSION.SDK_INT >= 33) -> getParcelableExtra(key, clazz)
    else -> {
      // The cast is unchecked, so a wrongly typed extra fails at the caller's use site, not here.
      @Suppress("DEPRECATION", "UNCHECKED_CAST")
      getParcelableExtra<Parcelable>(key) as T?
    }
  }

/**
 * Set when the activity was relaunched from the recent tasks screen.
 */
fun Intent.hasRecentsFlag(): Boolean =
  (flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0

fun Intent.isLauncherMainIntent(): Boolean {
  return (hasCategory(Intent.CATEGORY_LAUNCHER) && action == Intent.ACTION_MAIN)
}
