/*
 * Watches the system auto-rotation setting and pushes true or false to an Rx emitter each time the
 * setting changes.
 */
package com.lorretor.crossplatform.common.plugin

import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.ObservableEmitter

/**
 * Class for observing system auto-rotation settings and emitting the setting when changes occur.
 */
class AutoRotationObserver(
  private val emitter: ObservableEmitter<Boolean>,
  private val activity: AppCompatActivity,
  handler: Handler,
) : ContentObserver(handler) {

  override fun onChange(selfChange: Boolean) {
    super.onChange(selfChange)
    // If the setting is missing, 0 is used, so it counts as off.
    val orientationAutoRotate =
      Settings.System.getInt(activity.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0)
    // Only exactly 1 counts as on.
    val isAutoRotationOn = orientationAutoRotate == 1
    emitter.onNext(isAutoRotationOn)
  }
}
