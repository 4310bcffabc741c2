/*
 * Maps WebView permission request resources to the Android runtime permissions each needs,
 * alongside the helpers and a holder for pending request work.
 */
package webview

import android.Manifest
import android.webkit.PermissionRequest
import io.reactivex.disposables.SerialDisposable
import permissions.PermissionsHelper
import scheduling.Schedulers

class WebViewPermissionMapper(
  val permissionsHelper: PermissionsHelper,
  val schedulersProvider: Schedulers
) {

  /**
   * Audio capture needs two permissions and video capture needs only CAMERA; other resources have
   * no entry.
   */
  val permissionMap = mapOf(
    PermissionRequest.RESOURCE_VIDEO_CAPTURE to setOf(Manifest.permission.CAMERA),
    PermissionRequest.RESOURCE_AUDIO_CAPTURE to setOf(Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO)
  )
  /**
   * Holds one disposable at a time, and setting a new one disposes the previous one.
   */
  val pendingRequests = SerialDisposable()
}
