/*
 * Watches the external images MediaStore collection and reports to a callback when a changed
 * entry's display name contains "screenshot". Building the detector registers it with the
 * lifecycle. onResume registers it as a content observer and onPause unregisters it, so changes
 * arrive only between those calls, on the handler of the given looper. Each change to a single
 * image URI rechecks read permissions, queries the display name, and posts the result to the main
 * thread. It passes null when permissions are missing, the name column is absent or the query
 * throws.
 */
package com.lorretor.crossplatform.common.tracking

import android.Manifest
import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import permissions.PermissionHelper
import permissions.StoragePermissions
import screenshot.Screenshot

class ScreenshotDetector(
  private val contentResolver: ContentResolver,
  private val permissionsHelper: PermissionHelper,
  private val storagePermissions: StoragePermissions,
  looper: Looper,
  private val lifecycle: Lifecycle,
  private val onScreenshotDetected: (Screenshot?) -> Unit
) : ContentObserver(
  Handler(
    looper
  )
), DefaultLifecycleObserver {

  init {
    // Registering in init starts lifecycle callbacks as soon as the detector is built, and
    // onDestroy removes it again.
    lifecycle.addObserver(this)
  }

  /**
   * Notify the callback on the Main Thread.
   */
  private fun notifyScreenshotDetected(screenshot: Screenshot?) {
    Handler(Looper.getMainLooper()).post {
      onScreenshotDetected.invoke(screenshot)
    }
  }

  override fun onChange(selfChange: Boolean, uri: Uri?) {
    super.onChange(selfChange, uri)
    if (uri != null) {
      // Matches only item URIs, such as the images content URI followed by /42, and not the
      // collection URI itself, so notifications without an item id are skipped.
      val uriRegex = Regex("$imagesUri/[0-9]+")
      // make sure the change is within the external storage media
      if (uriRegex.containsMatchIn(uri.toString())) {
        // Recheck the permissions.
        val requiredReadPermissionSet = mutableSetOf<String>().apply {
          // Android 13 and later check the granular media permissions, while earlier versions
          // check READ_EXTERNAL_STORAGE.
          if (storagePermissions.sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            addAll(
              listOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO
              )
            )
          } else {
            add(Manifest.permission.READ_EXTERNAL_STORAGE)
          }
          if (contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            remove(Manifest.permission.READ_EXTERNAL_STORAGE)
          }
        }.toList()
        if (!permissionsHelper.hasPermissions(requiredReadPermissionSet)) {
          notifyScreenshotDetected(null)
          return
        }
        // query the uri for the screenshot file name
        try {
          contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
              val index = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
              if (index >= 0) {
                val fileName = cursor.getString(index)
                // Names without "screenshot", in any letter case, produce no callback at all,
                // unlike the failure paths, which report null.
                if (fileName.lowercase().contains("screenshot")) {
                  notifyScreenshotDetected(Screenshot(uri, fileName))
                }
              } else {
                notifyScreenshotDetected(null)
              }
            }
          }
        } catch (e: Exception) {
          notifyScreenshotDetected(null)
        }
      }
    }
  }

  override fun onCreate(owner: LifecycleOwner) {
    super.onCreate(owner)
  }

  override fun onStart(owner: LifecycleOwner) {
    super.onStart(owner)
  }

  override fun onResume(owner: LifecycleOwner) {
    // Passing true asks for notifications on descendant URIs, which is how individual image item
    // URIs reach onChange.
    contentResolver.registerContentObserver(
      imagesUri, true, this
    )
  }

  override fun onPause(owner: LifecycleOwner) {
    contentResolver.unregisterContentObserver(this)
  }

  override fun onStop(owner: LifecycleOwner) {
    super.onStop(owner)
  }

  override fun onDestroy(owner: LifecycleOwner) {
    lifecycle.removeObserver(this)
    super.onDestroy(owner)
  }

  companion object {
    private val imagesUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    private val projection = arrayOf(
      MediaStore.Images.Media.DISPLAY_NAME
    )
  }
}
