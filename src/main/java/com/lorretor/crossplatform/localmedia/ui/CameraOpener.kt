/*
 * Declares the camera-opening API. An activity is bound, show returns a Single for a capture
 * request, errors streams failures, two dialogs cover camera permission, and release undoes the
 * binding.
 */
package com.lorretor.crossplatform.localmedia.ui

import androidx.appcompat.app.AppCompatActivity
import app.localization.LocalizedStringFormatter
import com.lorretor.crossplatform.localmedia.ui.dto.OpenCameraConfig

interface CameraOpener {

  object CameraPermissionDenied : Exception("permissions for camera is denied")

  fun bind(activity: AppCompatActivity)

  fun show(config: OpenCameraConfig): io.reactivex.Single<Any>

  fun errors(): io.reactivex.internal.operators.observable.ObservableHide<Throwable>

  fun showPermissionDeniedDialog(activity: AppCompatActivity, strings: LocalizedStringFormatter)

  fun showPermissionRationale(activity: AppCompatActivity, strings: LocalizedStringFormatter)

  fun release()
}
