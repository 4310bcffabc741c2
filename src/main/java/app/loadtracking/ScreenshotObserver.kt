/*
 * Watches the external images collection while its lifecycle is resumed and reports likely
 * screenshots to a callback on the main thread. It subscribes in onResume, unsubscribes in onPause
 * and detaches from the lifecycle in onDestroy. For each changed image entry it checks read
 * permission and queries the display name. It passes ScreenshotData when that name contains
 * "screenshot", and passes null when permission or details are unavailable.
 */
package app.loadtracking

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lorretor.permissions.StoragePermissions
import permissions.PermissionRequester

internal class ScreenshotObserver constructor(
  private val contentResolver: ContentResolver,
  private val permissionsHelper: PermissionRequester,
  private val storagePermissions: StoragePermissions,
  looper: Looper,
  private val lifecycle: Lifecycle,
  private val onScreenshotDetected: (ScreenshotData?) -> Unit,
) : ContentObserver(Handler(looper)), DefaultLifecycleObserver {
  init {
    lifecycle.addObserver(this)
  }

  private fun postScreenshot(screenshot: ScreenshotData?) {
    // onChange runs on the looper given at construction, so each result is re-posted to the main
    // looper before the callback sees it.
    Handler(Looper.getMainLooper()).post { onScreenshotDetected(screenshot) }
  }

  override fun onChange(selfChange: Boolean, uri: Uri?) {
    super.onChange(selfChange, uri)

    // Only URIs containing the collection path followed by a slash and digits, such as
    // .../images/media/42, are handled; other changes are ignored.
    if (uri != null && "$uri".contains("$EXTERNAL_CONTENT_URI/[0-9]+".toRegex())) {
      val readPermissionsCheck =
        storagePermissions.PermissionSets().apply { addReadPermissions() }
      // When hasPermissionsDenied returns false for the read set, the callback gets null and no
      // query is made.
      if (!permissionsHelper.hasPermissionsDenied(readPermissionsCheck.toPermissionList(), true)) {
        postScreenshot(null)
        return
      }

      try {
        contentResolver.query(uri, DISPLAY_NAME_PROJECTION, null, null, null)?.use { cursor ->
          if (cursor.moveToFirst()) {
            val displayNameColumnIndex =
              cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
            if (displayNameColumnIndex >= 0) {
              val displayName = cursor.getString(displayNameColumnIndex)!!
              // Names without "screenshot", matched case-insensitively, trigger no callback at
              // all.
              if (displayName.lowercase().contains("screenshot")) {
                postScreenshot(ScreenshotData(displayName, uri))
              }
            } else {
              // No name column: report without details
              postScreenshot(null)
            }
          }
        }
      } catch (e: Exception) {
        // Reading the media entry failed: report without details
        postScreenshot(null)
      }
    }
  }

  override fun onDestroy(owner: LifecycleOwner) {
    lifecycle.removeObserver(this)
    super.onDestroy(owner)
  }

  override fun onPause(owner: LifecycleOwner) {
    contentResolver.unregisterContentObserver(this)
  }

  override fun onResume(owner: LifecycleOwner) {
    contentResolver.registerContentObserver(EXTERNAL_CONTENT_URI, true, this)
  }

  private companion object {
    val EXTERNAL_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val DISPLAY_NAME_PROJECTION = arrayOf(MediaStore.Images.Media.DISPLAY_NAME)
  }
}
