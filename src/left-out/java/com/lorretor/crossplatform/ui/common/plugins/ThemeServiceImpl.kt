/*
 * Handles the set-theme call. The requested ThemeType is mapped to an AppCompat night mode, stored
 * in ThemePreferences, then applied by running ApplyNightModeTask on the main-thread scheduler.
 * After it is applied, the web view's force-dark setting follows the activity's night
 * configuration, but only where WebView supports both force-dark features. The caller is answered
 * on completion and on error, and the subscription is added to the service's disposables.
 */
package com.lorretor.crossplatform.ui.common.plugins

import B0.WebSettingsCompat
import B0.WebViewFeature
import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback
import Sb.CompletableFromAction
import a6.ThemePreferences
import g4.SchedulerProvider
import gc.plusAssign
import gc.subscribeBy
import android.content.res.Configuration
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.dto.ThemeHostServiceClientProto
import com.lorretor.crossplatform.dto.SetThemeRequest
import com.lorretor.crossplatform.dto.SetThemeResponse
import com.lorretor.crossplatform.dto.ThemeType

class ThemeServiceImpl(
  private val themePreferences: ThemePreferences,
  private val schedulersProvider: SchedulerProvider,
  options: CrossplatformGeneratedService.ServiceOptions
) : CrossplatformGeneratedService(options), ThemeHostServiceClientProto.ThemeService {

  private val setThemeHandler =
      object : ActionHandler<SetThemeRequest, SetThemeResponse> {
        override fun process(
            arg: SetThemeRequest?,
            callback: ResponseCallback<SetThemeResponse>,
            context: RequestContext?
        ) {
          // The when covers all three ThemeType values, so every type yields a mode; for example,
          // DARK gives MODE_NIGHT_YES. arg!! throws on a null request before anything is stored.
          val mode: Int = when (arg!!.type) {
            ThemeType.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            ThemeType.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            ThemeType.DARK -> AppCompatDelegate.MODE_NIGHT_YES
          }

          // The mode is stored before it is applied, so the preference is kept even when applying
          // it later fails.
          themePreferences.setTheme(mode)

          // setDefaultNightMode runs on the main thread through subscribeOn, and the onComplete
          // block reads uiMode only after the task has run.
          val disposable = CompletableFromAction(
              ApplyNightModeTask(mode)
          )
              .subscribeOn(schedulersProvider.mainThread())
              .subscribeBy(onComplete = {
                // Force Dark colors while webviews are in dark mode
                // Note: this has defined a UIMode check manually.
                val activity = activity()
                val webview: WebView = webView.view as WebXSystemWebView
                val nightMode = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                if (WebViewFeature.isFeatureSupported("FORCE_DARK") &&
                    WebViewFeature.isFeatureSupported("FORCE_DARK_STRATEGY")) {
                  WebSettingsCompat.b(webview.settings)
                  // Masking with UI_MODE_NIGHT_MASK keeps only the night bits. Any value other
                  // than UI_MODE_NIGHT_YES, including undefined, selects the second force-dark
                  // value.
                  if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
                    WebSettingsCompat.setForceDark(webview.settings, 2)
                  } else {
                    WebSettingsCompat.setForceDark(webview.settings, 0)
                  }
                }

                callback.onResult(SetThemeResponse, null)
              }, onError = {
                callback.onResult(SetThemeResponse, null)
              })

          // The response is sent on completion, and also on failure so the caller is always
          // answered.
          disposables += disposable
        }
      }

  override fun getSetTheme() = setThemeHandler
}
