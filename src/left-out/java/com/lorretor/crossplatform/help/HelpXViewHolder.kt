/*
 * Loads the help web page into the web view that the activity stores in webXWebviewSubject.
 * loadHelp starts a plugin session and picks the override help URL if one exists, otherwise the
 * default. It then appends a path chosen by the HelpLaunchContext, adds the default parameters,
 * and loads the URL with its cookies.
 */
package com.lorretor.crossplatform.help

import app.main.config.flags.UrlOverride
import app.main.crossplatform.core.plugin.PluginSessionProvider
import app.main.crossplatform.core.web.CookiesProvider
import app.main.crossplatform.core.web.UrlProvider
import app.main.crossplatform.help.HelpXViewModel
import app.main.crossplatform.webx.webview.WebXViewHolder
import app.main.crossplatform.webx.webview.WebXWebview
import app.main.crossplatform.webx.webview.WebXWebviewFactory
import app.main.lib.util.CrashReporter
import app.main.model.navigation.NavigationSource
import com.lorretor.common.ui.android.KeyboardDetector
import com.lorretor.crossplatform.editor.dto.HelpLaunchContext
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.SingleSubject

class HelpXViewHolder(
  override val activity: HelpXActivity,
  private val pluginSessionProvider: PluginSessionProvider,
  private val urlProvider: UrlProvider,
  val webXWebviewFactory: WebXWebviewFactory,
  keyboardDetector: KeyboardDetector,
  private val cookiesProvider: CookiesProvider
) : WebXViewHolder {

  lateinit var viewModel: HelpXViewModel

  override val webXWebviewSubject: SingleSubject<WebXWebview> = SingleSubject.create<WebXWebview>()

  override val disposables: CompositeDisposable = CompositeDisposable()

  fun loadHelp(context: HelpLaunchContext) {
    // The subject's value is null until HelpXActivity calls onSuccess, and in that case the elvis
    // branch reports an IllegalStateException.
    webXWebviewSubject.value?.let { webXWebView ->

      pluginSessionProvider.startSession(NavigationSource.WEB_EDITOR)

      // An overridden help URL takes precedence over the default one.
      val urlBuilder = urlProvider.overrideUrlBuilder(UrlOverride.HELP) ?: urlProvider.urlBuilder("help")

      // Start keeps the base help URL. For example, an Article with articleKey "abc" appends
      // "article/abc", and a Search appends "search" plus a query parameter.
      when (context) {
        is HelpLaunchContext.Start -> Unit
        is HelpLaunchContext.Article -> {
          urlBuilder.appendPath("article/${context.articleKey}")
        }
        is HelpLaunchContext.Search -> {
          urlBuilder
            .appendPath("search")
            .also {
              // The query parameter is added through urlProvider, not directly on the builder.
              urlProvider.addQueryParameter(it, "query", context.query)
            }
        }
        is HelpLaunchContext.Troubleshooting -> {
          urlBuilder.appendPath("troubleshooting")
        }
      }

      // The default parameters are added before building, so cookiesFor sees the same final URL
      // that is loaded.
      val url = urlProvider.appendDefaultParams(urlBuilder, null).build().toString()
      val cookies = cookiesProvider.cookiesFor(url)

      webXWebView.loadUrl(url, cookies)

      // This flag is set after every load, including reloads.
      webXWebView.setShouldClearHistory(true)
    } ?: CrashReporter.report(IllegalStateException("initializeWithViewModel has not been called"))
  }
}
