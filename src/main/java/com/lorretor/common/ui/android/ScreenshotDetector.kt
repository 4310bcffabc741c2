/*
 * Reports images whose MediaStore display name contains "screenshot" to the listener on the main
 * thread while the owning lifecycle is resumed: onResume registers this observer and onPause
 * removes it. Each change runs onChange on the given looper. onChange filters the URI, checks read
 * permission and queries the name, then posts ScreenshotData, or null when permission, the column
 * or the query fails.
 */
package com.lorretor.common.ui.android

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.loadtracking.ScreenshotData
import java.util.Locale
import java.util.regex.Pattern

class ScreenshotDetector(
    private val context: Context,
    looper: Looper,
    private val listener: (ScreenshotData?) -> Unit
) : ContentObserver(Handler(looper)), DefaultLifecycleObserver {

  companion object {
    private val externalContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    private val projection = arrayOf(MediaStore.Images.Media.DISPLAY_NAME)
  }

  private val contentResolver: ContentResolver = context.contentResolver

  /**
   * Makes a new main-looper Handler on each call, so the listener runs on the main thread whatever
   * looper onChange runs on.
   */
  fun postToMain(screenshot: ScreenshotData?) {
    val handler =
        Handler(Looper.getMainLooper())
    handler.post { listener(screenshot) }
  }

  override fun onChange(selfChange: Boolean, uri: Uri?) {
    super.onChange(selfChange, uri)

    val url = uri?.toString() ?: return
    // Accepts only single-item URIs, e.g. .../images/media/42; the collection URI itself or
    // .../42/extra return silently.
    if (!Pattern.compile("$externalContentUri/[0-9]+").matcher(url).matches()) return

    if (ContextCompat.checkSelfPermission(
            context,
            READ_EXTERNAL_STORAGE
        ) != PackageManager.PERMISSION_GRANTED
    ) {
      postToMain(null)
      return
    }

    try {
      contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
        if (!cursor.moveToFirst()) {
          return
        }

        val columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
        if (columnIndex >= 0) {
          val fileName = cursor.getString(columnIndex)
          // The match ignores case, and other names post nothing; a null name throws and lands in
          // the catch, which posts null.
          if (fileName.lowercase(Locale.ROOT).contains("screenshot")) {
            postToMain(ScreenshotData(fileName, uri))
          }
        } else {
          postToMain(null)
        }
      }
    } catch (e: Exception) {
      postToMain(null)
    }
  }

  override fun onPause(owner: LifecycleOwner) {
    contentResolver.unregisterContentObserver(this)
  }

  override fun onResume(owner: LifecycleOwner) {
    contentResolver.registerContentObserver(
        externalContentUri,
        true,
        this
    )
  }
}
