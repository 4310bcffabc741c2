/*
 * Handles page-level WebView events for an activity: it silences JavaScript dialogs, answers page
 * permission requests by asking the user for the mapped Android permissions, runs the file chooser
 * and serves a default video poster. It registers itself on the activity lifecycle when
 * constructed, and on destroy it empties the file chooser holder. Permission flows run through the
 * mapper's helper, and their subscription is stored in the mapper's pendingRequests, which a
 * cancelled request empties.
 */
package app.webview2

import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.deferred.DefaultVideoPoster
import app.filechooser.FileChooserLauncher
import com.lorretor.common.ui.R
import com.lorretor.permissions.PermissionsDenialPrompts
import com.lorretor.permissions.PermissionsRationale
import com.lorretor.permissions.PermissionsRationale.Banner as Access
import io.reactivex.disposables.SerialDisposable as DisposableHolder
import io.reactivex.rxkotlin.subscribeBy
import webview.WebViewPermissionMapper

open class WebViewChromeClient(
    val permissionsHelper: WebViewPermissionMapper,
    val fileChooserLauncher: FileChooserLauncher,
  activity: AppCompatActivity
) : WebChromeClient(), DefaultLifecycleObserver {

  init {
    activity.lifecycle.addObserver(this)
  }

  /**
   * Holds only the latest file chooser subscription; setting a new one disposes the previous one.
   */
  val disposables = DisposableHolder()
  /**
   * Loaded once, on first use; the JVM name keeps this getter from clashing with the
   * getDefaultVideoPoster override.
   */
  @get:JvmName("loadedDefaultVideoPoster")
  private val defaultVideoPoster by lazy {
    DefaultVideoPoster().loadBitmap()
  }

  final override fun getDefaultVideoPoster(): Bitmap = defaultVideoPoster

  open fun onConfigurationChanged(newConfig: Configuration) {
  }

  /**
   * Setting null disposes any file chooser still running, so no result reaches its callback after
   * destroy.
   */
  override fun onDestroy(owner: LifecycleOwner) {
    disposables.set(null)
  }

  /**
   * WebView.getWebViewClient exists only from API 26, hence the version check; older devices and
   * other client types get only the base behaviour.
   */
  override fun onReceivedTitle(view: WebView?, title: String?) {
    super.onReceivedTitle(view, title)
    // The page's client holds the host's observers (its services): they learn of the new page.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) (view?.webViewClient as? ObserverWebViewClient)?.onReceivedTitle(title)
  }

  final override fun onJsAlert(
    view: WebView?,
    url: String?,
    message: String?,
    result: JsResult?
  ): Boolean {
    // We ignore all JS alerts shown on WebView
    result?.cancel()
    // Returning true tells WebView the dialog is handled, so it shows none.
    return true
  }

  final override fun onJsBeforeUnload(
    view: WebView?,
    url: String?,
    message: String?,
    result: JsResult?
  ): Boolean {
    // We cancel all JS before-unload dialogs shown on WebView
    result?.cancel()
    return true
  }

  final override fun onJsConfirm(
    view: WebView?,
    url: String?,
    message: String?,
    result: JsResult?
  ): Boolean {
    // We ignore all JS confirmation dialogs shown on WebView
    result?.cancel()
    return true
  }

  final override fun onJsPrompt(
    view: WebView?,
    url: String?,
    message: String?,
    defaultValue: String?,
    result: JsPromptResult?
  ): Boolean {
    // A prompt whose default value starts with the gap_init: prefix is answered with "1"; any
    // other prompt is answered with an empty string, and no dialog is shown in either case.
    if (defaultValue?.startsWith("gap_init:") == true) {
      result?.confirm("1")
    } else {
      //We ignore all JS prompt dialogs shown on WebView
      result?.confirm("")
    }
    return true
  }

  final override fun onPermissionRequest(request: PermissionRequest?) {
    if (request == null) {
      return
    }

    val helper = permissionsHelper.permissionsHelper
    val permissionMap = permissionsHelper.permissionMap

    // Examine the requested resources and look for matching permissions to request
    val permissions =
      permissionMap.filterKeys { webResource ->
        request.resources.contains(webResource)
      }

    // Flattens the Android permissions of every matched resource into one list; requested
    // resources missing from the map add nothing.
    val permissionsStringList =
      permissions.flatMap { it.value }

    // Compares the whole resource set, so prompts are chosen only for exactly camera plus
    // microphone, camera alone or microphone alone; for example, camera together with any other
    // resource falls to else and gets no denial prompts.
    val deniedPermissionsPrompts = when (request.resources.toSet()) {
      setOf(
        PermissionRequest.RESOURCE_VIDEO_CAPTURE,
        PermissionRequest.RESOURCE_AUDIO_CAPTURE
      ) -> {
        PermissionsDenialPrompts(
          PermissionsRationale(
            R.string.camera_and_microphone_permission_denied_forever,
            Access.CAMERA_AND_MIC_ACCESS
          ),
          R.string.camera_and_microphone_permission_snackbar
        )
      }
      setOf(
        PermissionRequest.RESOURCE_VIDEO_CAPTURE
      ) -> {
        PermissionsDenialPrompts(
          PermissionsRationale(
            R.string.camera_permission_rationale,
            Access.CAMERA_ACCESS
          ),
          R.string.camera_permission_denied_forever
        )
      }
      setOf(
        PermissionRequest.RESOURCE_AUDIO_CAPTURE
      ) -> {
        PermissionsDenialPrompts(
          PermissionsRationale(
            R.string.microphone_permission_denied_forever,
            Access.MICROPHONE_ACCESS
          ),
          R.string.microphone_permission_snackbar
        )
      }
      else -> null
    }

    // When the helper's flow emits, this callback runs on the main thread and grants every
    // resource the page asked for.
    permissionsHelper.pendingRequests.set(
      helper.requestPermissionsFlow(
        permissions = permissionsStringList,
        showDeniedSnackbar = false,
        denialPrompts = deniedPermissionsPrompts
      )
        .observeOn(permissionsHelper.schedulersProvider.mainThread())
        .subscribe {
          request.grant(request.resources)
        }
    )
  }

  /**
   * Clears the pending permission subscription when the page withdraws its request.
   */
  final override fun onPermissionRequestCanceled(request: PermissionRequest?) {
    permissionsHelper.pendingRequests.set(null)
  }

  final override fun onShowFileChooser(
    view: WebView?,
    filePathsCallback: ValueCallback<Array<Uri>?>,
    fileChooserParams: FileChooserParams
  ): Boolean {
    // On success the chosen URIs go to WebView; on error it receives null, which WebView treats as
    // a cancelled choice.
    val disposable = fileChooserLauncher
      .launch(fileChooserParams)
      .subscribeBy(
        onSuccess = { result ->
          filePathsCallback.onReceiveValue(result)
        },
        onError = {
          filePathsCallback.onReceiveValue(null)
        }
      )

    disposables.set(disposable)
    // Returning true tells WebView that filePathsCallback will be called later.
    return true
  }
}
