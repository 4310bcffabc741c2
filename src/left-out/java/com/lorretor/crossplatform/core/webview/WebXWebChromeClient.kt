/*
 * Connects a WebView page's camera and microphone permission requests and file pickers to the host
 * Android app. For permissions, the requested web resources are mapped to Android permissions
 * through the helper's map, denial prompts are chosen for the exact resource set, and a callback
 * subscribes to the result. That subscription is parked in the helper's disposable holder, and
 * cancellation clears it. For files, an intent is built from the accept types and mode, launched
 * through Cordova, and an anonymous plugin hands the picked URIs back to the page.
 */
package com.lorretor.crossplatform.core.webview

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebView
import com.lorretor.common.ui.R
import com.lorretor.permissions.PermissionsDenialPrompts
import com.lorretor.permissions.PermissionsRationale
import cordovahost.CordovaHost
import org.apache.cordova.CordovaInterface
import org.apache.cordova.CordovaPlugin
import org.apache.cordova.engine.SystemWebChromeClient
import org.apache.cordova.engine.SystemWebViewEngine
import reactive.ReactiveFunctions
import webpermissions.WebPermissionRequestCallback
import webpermissions.WebPermissionsHelper

class WebXWebChromeClient(
    engine: SystemWebViewEngine,
    cordovaInterface: CordovaHost.Provider,
    private val permissionsHelper: WebPermissionsHelper
) : SystemWebChromeClient(engine) {

  interface WebChromeClientFactory {
    fun create(
        engine: SystemWebViewEngine,
        cordovaInterface: CordovaHost.Provider
    ): WebXWebChromeClient
  }

  private val cordova: CordovaInterface = cordovaInterface

  /**
   * Built lazily on first poster request and then reused for every later one.
   */
  private val invisibleBitmap by lazy {
    Bitmap.createBitmap(1, 1,
        Bitmap.Config.ARGB_8888).apply {
      eraseColor(Color.TRANSPARENT)
    }
  }

  /**
   * A transparent 1x1 image replaces the WebView's default video poster, so nothing shows before
   * playback.
   */
  override fun getDefaultVideoPoster(): Bitmap = invisibleBitmap

  override fun onPermissionRequest(request: PermissionRequest?) {
    request ?: return
    // Keeps only map entries whose key the page asked for and flattens their permission lists, so
    // a video-only request yields only the video key's permissions.
    val permissions =
        permissionsHelper.resourcePermissions
            .filterKeys { permission -> permission in request.resources }
            .flatMap { (_, permission) -> permission }
    // Matches the exact resource set, ignoring order; any other mix falls to null prompts.
    val rationale = when (request.resources.toSet()) {
      setOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE) -> PermissionsDenialPrompts(
          rationale = PermissionsRationale(
              rationaleStringRes = R.string.camera_permission_rationale,
              accessType = PermissionsRationale.AccessType.CAMERA_ACCESS
          ),
          deniedForeverMessageRes = R.string.camera_permission_denied_forever
      )
      setOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE) -> PermissionsDenialPrompts(
          rationale = PermissionsRationale(
              rationaleStringRes = R.string.microphone_permission_denied_forever,
              accessType = PermissionsRationale.AccessType.MICROPHONE_ACCESS
          ),
          deniedForeverMessageRes = R.string.microphone_permission_snackbar
      )
      setOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE,
          PermissionRequest.RESOURCE_AUDIO_CAPTURE) -> PermissionsDenialPrompts(
          rationale = PermissionsRationale(
              rationaleStringRes = R.string.camera_and_microphone_permission_denied_forever,
              accessType = PermissionsRationale.AccessType.CAMERA_AND_MIC_ACCESS
          ),
          deniedForeverMessageRes = R.string.camera_and_microphone_permission_snackbar
      )
      else -> null
    }
    val permissionResultObs = permissionsHelper.activity
        .request(permissions,
            permissionsDenialPrompts = rationale)
    val requestCallback = WebPermissionRequestCallback(request, permissionsHelper)
    val disposable = permissionResultObs.subscribe(requestCallback, ReactiveFunctions.errorConsumer)
    // Held so that a cancelled request can drop the subscription by clearing the holder.
    permissionsHelper.disposableHolder.disposable = disposable
  }

  override fun onPermissionRequestCanceled(request: PermissionRequest?) {
    permissionsHelper.disposableHolder.disposable = null
  }

  override fun onShowFileChooser(
      view: WebView?,
      filePathsCallback: ValueCallback<Array<Uri>>,
      fileChooserParams: FileChooserParams
  ): Boolean {
    // Ensure an Intent is created.
    val intent = fileChooserParams.createIntent()
    intent.type = fileChooserParams.acceptTypes.getType()
    intent.putExtra(Intent.EXTRA_MIME_TYPES, fileChooserParams.acceptTypes)
    if (fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE) {
      intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
    }
    try {
      // The anonymous plugin exists only to receive this one activity result.
      cordova.startActivityForResult(object : CordovaPlugin() {
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
          var result: Array<Uri>? = null
          // A cancel, another request code or missing data leaves result null, telling the page no
          // files were chosen.
          if (requestCode == FILE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK
              && data != null) {
            result = FileChooserParams.parseResult(resultCode, data)
            // When parseResult gives null, the picks are read from clip data, one URI per item.
            if (result == null) {
              data.clipData?.let { clip ->
                result = Array(clip.itemCount) { clip.getItemAt(it).uri }
              }
            }
          }
          filePathsCallback.onReceiveValue(result)
        }
      }, intent, FILE_CHOOSER_REQUEST_CODE)
    } catch (e: ActivityNotFoundException) {
      // With no app to handle the intent, the page is answered with null rather than left waiting.
      filePathsCallback.onReceiveValue(null)
    }
    // True tells the WebView this client has taken over the callback.
    return true
  }

  // A single explicit type is used as is; otherwise a wildcard of the family that all types share
  private fun Array<String>.getType(): String = when {
    // With no accept types, any file is allowed.
    isEmpty() -> "*/*"
    size == 1 && first().isNotEmpty() -> first()
    all { it.startsWith("image/") } -> "image/*"
    all { it.startsWith("video/") } -> "video/*"
    all { it.startsWith("audio/") } -> "audio/*"
    all { it.startsWith("font/") } -> "font/*"
    else -> "*/*"
  }

  companion object {
    /**
     * Ties the result in onActivityResult to this file chooser launch.
     */
    private const val FILE_CHOOSER_REQUEST_CODE = 5173
  }
}
