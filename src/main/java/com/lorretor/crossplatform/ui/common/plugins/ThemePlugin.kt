/*
 * Applies a theme chosen by the web layer: it stores the choice, switches the app's night mode and
 * then sets the web view's force dark behaviour to match. setTheme maps the request type to an
 * AppCompatDelegate night mode, saves it under theme_key in the shared preferences, then runs
 * setDefaultNightMode on the main thread. The caller is answered only after that work finishes,
 * whether it completed or failed.
 */
package com.lorretor.crossplatform.ui.common.plugins

import app.theme.ThemePreferences
import scheduling.Schedulers
import io.reactivex.Completable
import io.reactivex.rxkotlin.subscribeBy
import androidx.appcompat.app.AppCompatDelegate
import android.content.res.Configuration
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.bridge2.BaseCrossplatformService
import app.bridge2.BaseCrossplatformService.Options
import com.lorretor.crossplatform.core.webview.WebXSystemWebView
import com.lorretor.crossplatform.dto.ThemeHostServiceClientProto.ThemeService
import com.lorretor.crossplatform.dto.SetThemeRequest
import com.lorretor.crossplatform.dto.SetThemeResponse
import com.lorretor.crossplatform.dto.ThemeType
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler

class ThemePlugin(
  val themePreferences: ThemePreferences,
  val schedulersProvider: Schedulers,
  options: Options,
) : BaseCrossplatformService(options), ThemeService {
  override val setTheme =
    object : ServiceHandler<SetThemeRequest, SetThemeResponse> {
      override fun process(
        request: SetThemeRequest,
        callback: ServiceCallback<SetThemeResponse>,
        context: ServiceContext?
      ) {
        // Used as an expression, this when must cover every ThemeType; SYSTEM maps to
        // MODE_NIGHT_FOLLOW_SYSTEM, so the actual light or dark result depends on the device
        // setting.
        val themeValue = when (request.type) {
          ThemeType.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
          ThemeType.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
          ThemeType.DARK -> AppCompatDelegate.MODE_NIGHT_YES
        }

        // The preference is written before the mode switch is attempted, and apply() commits it in
        // the background without blocking this thread.
        themePreferences.sharedPreferences.edit().putInt("theme_key", themeValue).apply()

        // In the completion step the web view settings follow the activity's current configuration
        // masked with UI_MODE_NIGHT_MASK rather than themeValue, so a SYSTEM choice takes whatever
        // night state that configuration reports.
        disposables.add(
          Completable.fromAction {
            // The night mode is set on the main thread, where the completion block then reads
            // activity resources and touches the web view's settings.
            AppCompatDelegate.setDefaultNightMode(themeValue)
          }.subscribeOn(schedulersProvider.mainThread())
            .subscribeBy(onError = {
              // The choice is stored already; the caller is answered either way.
              callback.onResult(SetThemeResponse, null)
            }, onComplete = {
              val uiMode = activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
              val view = webView as WebXSystemWebView
              @Suppress("DEPRECATION")
              if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK) &&
                WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)
              ) {
                // Force dark follows the night mode, and the strategy below decides how darkening
                // is applied.
                WebSettingsCompat.setForceDark(
                  view.settings,
                  if (uiMode == Configuration.UI_MODE_NIGHT_YES) WebSettingsCompat.FORCE_DARK_ON
                  else WebSettingsCompat.FORCE_DARK_OFF
                )
                // In night mode a page's own dark theme is preferred and the user agent darkens
                // only pages without one; this is reached only when both force dark features are
                // supported, otherwise the settings stay as they were.
                if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
                  WebSettingsCompat.setForceDarkStrategy(
                    view.settings,
                    WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING
                  )
                } else {
                  WebSettingsCompat.setForceDarkStrategy(
                    view.settings,
                    WebSettingsCompat.DARK_STRATEGY_USER_AGENT_DARKENING_ONLY
                  )
                }
              }
              callback.onResult(SetThemeResponse, null)
            })
        )
      }
    }
}
