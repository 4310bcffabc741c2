/*
 * Registers a CameraResultContract with the activity's result registry under the key
 * "cameraLauncher". Launching cameraLauncher starts a capture, and each parsed CameraResult is
 * forwarded to the contract's resultSubject for subscribers.
 */
package com.lorretor.crossplatform.localmedia.ui

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.camera.CameraInput
import scheduling.Schedulers

class CameraLauncher(
  val schedulers: Schedulers,
  val cameraResultContract: CameraResultContract,
  activity: AppCompatActivity
) {

  interface CameraLauncherFactory {

    fun create(activity: AppCompatActivity): CameraLauncher
  }

  val cameraLauncher: ActivityResultLauncher<CameraInput> =
    activity.activityResultRegistry
      .register(
        "cameraLauncher",
        cameraResultContract
      ) {
        cameraResultContract.resultSubject.onNext(it)
      }
}
