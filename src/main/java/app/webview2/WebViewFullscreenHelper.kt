/*
 * Shows a page's custom full-screen view in place of the WebView, inside the WebView's parent, and
 * puts things back afterwards. enterFullScreen records the earlier orientation and system bar
 * settings in fullscreenState, then applyFullscreen adds the view, turns on immersive mode and
 * forces landscape. onConfigurationChanged detaches and re-adds the view, exitFullScreen undoes
 * everything and notifies the page, and clear forgets the state without touching the UI. A
 * non-null fullscreenState means full screen is active.
 */
package app.webview2

import android.app.ActionBar
import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.logging.TagLogTree
import logger.ErrorLog.DebugLogger as Logger

class WebViewFullscreenHelper(
    private val webview: WebView,
    private val activity: AppCompatActivity,
) {
  private val logger: Logger = TagLogTree(WebViewFullscreenHelper::class.java.simpleName)
  private val immersiveHelper = ImmersiveModeHelper()
  private var fullscreenState: FullScreenState? = null

  fun onConfigurationChanged() {
    fullscreenState?.also {
      val fullscreenCustomView = it.fullscreenCustomView
      try {
        // The view is removed first because addView throws if the child already has a parent.
        it.parentView.removeView(fullscreenCustomView)
        val currentActivity: Activity = activity
        applyFullscreen(currentActivity)
      } catch (t: Throwable) {
        logger.error("Failed to handle configuration change: ${t.message}")
      }
    }
  }

  fun applyFullscreen(currentActivity: Activity) {
    val currentFullscreenState: FullScreenState? = fullscreenState
    if (currentFullscreenState == null) {
      // There is nothing to apply unless enterFullScreen has stored a state.
      return
    }
    try {
      currentFullscreenState.parentView.addView(
          currentFullscreenState.fullscreenCustomView,
          currentFullscreenState.layoutParams,
      )

      immersiveHelper.applyImmersive(currentActivity)
      currentActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    } catch (t: Throwable) {
      logger.error("Failed to apply fullscreen state")
      // On failure the state is dropped, so a later exitFullScreen returns at once and restores
      // nothing.
      fullscreenState = null
    }
  }

  fun enterFullScreen(view: View, callback: WebChromeClient.CustomViewCallback) {
    if (fullscreenState != null || webview.parent == null) {
      logger.warn(
          "Cannot enter fullscreen: already in fullscreen mode or activity is null",
      )
      return
    }
    try {
      val parentView = webview.parent as? ViewGroup
      if (parentView == null) {
        logger.warn("webview parent is not a ViewGroup")
        return
      }
      // Copies the WebView's width and height so the custom view takes the same size in the
      // parent.
      val layoutParams = ActionBar.LayoutParams(webview.layoutParams)
      view.requestFocus()
      // Before Android R the system UI flags are saved; from R on, the insets controller's bar
      // behaviour is saved instead, and the other field stays null.
      fullscreenState =
          FullScreenState(
              parentView = parentView,
              layoutParams = layoutParams,
              fullscreenCustomView = view,
              customViewCallback = callback,
              originalActivityOrientation = activity.requestedOrientation,
              originalSystemUiVisibility =
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) null else {
                    activity.window.decorView.systemUiVisibility
                  },
              originalSystemBarsBehavior =
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activity.window.insetsController?.systemBarsBehavior
                  } else {
                    null
                  },
          )
      applyFullscreen(activity)
    } catch (t: Throwable) {
      logger.error("Failed to enter fullscreen mode")
      fullscreenState = null
    }
  }

  /**
   * Leaves full screen: the custom view goes, the orientation and system bars of before come back, and the page is
   * told its custom view is hidden. Written from its caller (FullScreenChromeClient).
   */
  fun exitFullScreen() {
    val state = fullscreenState ?: return
    // The state is cleared before the UI work, so any call made meanwhile, such as one from
    // onCustomViewHidden, finds no state and returns.
    fullscreenState = null
    state.parentView.removeView(state.fullscreenCustomView)
    activity.requestedOrientation = state.originalActivityOrientation
    immersiveHelper.restore(activity, state.originalSystemUiVisibility, state.originalSystemBarsBehavior)
    state.customViewCallback?.onCustomViewHidden()
  }

  /** The activity is gone: its full-screen state is dropped. */
  fun clear() {
    fullscreenState = null
  }
}
