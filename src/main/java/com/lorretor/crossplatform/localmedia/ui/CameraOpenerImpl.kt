/*
 * Implements CameraOpener by keeping one CameraLauncher for the bound activity and turning each
 * show call into a Single driven by a CameraPermissionSource, which receives this opener and the
 * request config. The launcher, created in bind, is the shared state that release later
 * unregisters and drops. Callers see errorSubject only through the view returned by errors.
 */
package com.lorretor.crossplatform.localmedia.ui

import androidx.appcompat.app.AppCompatActivity
import app.camera.CameraPermissionSource
import app.media4.AppSettingsIntentFactory
import dialog.DialogState
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Provider
import app.localization.LocalizedStringFormatter
import com.lorretor.common.ui.R
import com.lorretor.crossplatform.localmedia.ui.dto.OpenCameraConfig
import com.lorretor.permissions.TopBanner
import permissions.PermissionRequester
import permissions.StoragePermissionsHolder

class CameraOpenerImpl(
  val cameraLauncherFactory: CameraLauncher.CameraLauncherFactory,
  val permissionHelper: PermissionRequester,
  val cameraPermissions: StoragePermissionsHolder,
  val topBanner: Provider<TopBanner>
) : CameraOpener {

  /**
   * errors() wraps this subject in ObservableHide, so subscribers cannot cast it back to a subject
   * and emit into it.
   */
  val errorSubject: io.reactivex.subjects.PublishSubject<Throwable> = io.reactivex.subjects.PublishSubject.create()
  /**
   * Null until bind runs, and null again after release.
   */
  var launcher: CameraLauncher? = null
  val disposables = CompositeDisposable()

  override fun bind(activity: AppCompatActivity) {
    // The created launcher registers its contract with the activity's result registry while it is
    // being constructed.
    launcher = cameraLauncherFactory.create(activity)
  }

  override fun show(config: OpenCameraConfig): io.reactivex.Single<Any> {
    // Nothing runs until subscription; Single.create hands each subscriber to
    // CameraPermissionSource.
    return io.reactivex.Single.create(
      CameraPermissionSource(
        cameraOpener = this,
        config = config
      )
    )
  }

  override fun errors(): io.reactivex.internal.operators.observable.ObservableHide<Throwable> = io.reactivex.internal.operators.observable.ObservableHide(errorSubject)

  override fun showPermissionDeniedDialog(
    activity: AppCompatActivity,
    strings: LocalizedStringFormatter
  ) {
    // Two-button dialog whose Settings action starts the app settings intent only when the factory
    // returns one; otherwise the action does nothing.
    DialogState(
      message = strings.formatString(R.string.editor_camera_permission_denied_forever),
      title = strings.formatString(R.string.editor_camera_permission_denied_forever_title),
      positiveButton = strings.formatString(R.string.all_settings),
      negativeButton = strings.formatString(R.string.all_not_now),
      positiveButtonAction = {
        AppSettingsIntentFactory(activity).createAppSettingsIntent(reuseTask = true)?.let(activity::startActivity)
      }
    )
      .show(activity)
  }

  override fun showPermissionRationale(
    activity: AppCompatActivity,
    strings: LocalizedStringFormatter
  ) {
    // Single-button dialog with no action attached.
    DialogState(
      message = strings.formatString(R.string.editor_camera_permission_rationale),
      title = strings.formatString(R.string.editor_camera_permission_rationale_title),
      positiveButton = strings.formatString(R.string.all_ok_got_it)
    )
      .show(activity)
  }

  override fun release() {
    // Unregistering removes the registry entry, and clearing the contract's disposables cancels
    // any image finalization still running.
    launcher?.let {
      it.cameraLauncher.unregister()
      it.cameraResultContract.disposables.clear()
    }

    launcher = null
    disposables.clear()
  }
}
