/*
 * Holds the state that an editor screen shares with its web view, as the WebXViewHolder interface
 * requires. The view model is assigned after construction, a single-value subject carries the web
 * view once it is created, and a composite container collects the subscriptions that the holder
 * owns.
 */
package com.lorretor.crossplatform.editor.feature

import app.main.crossplatform.core.plugin.PluginSessionProvider
import app.main.crossplatform.core.web.CookiesProvider
import app.main.crossplatform.core.web.UrlProvider
import app.main.crossplatform.editor.feature.EditorXViewModel
import app.main.crossplatform.webx.webview.WebXViewHolder
import app.main.crossplatform.webx.webview.WebXWebview
import app.main.crossplatform.webx.webview.WebXWebviewFactory
import com.lorretor.common.ui.android.KeyboardDetector
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.SingleSubject

class EditorXViewHolder(
  override val activity: EditorXActivity,
  private val pluginSessionProvider: PluginSessionProvider,
  private val urlProvider: UrlProvider,
  private val webXWebviewFactory: WebXWebviewFactory,
  private val keyboardDetector: KeyboardDetector,
  private val cookiesProvider: CookiesProvider
) : WebXViewHolder {

  /**
   * Reading this before it is assigned throws UninitializedPropertyAccessException, so the owning
   * screen must set it first.
   */
  lateinit var viewModel: EditorXViewModel

  /**
   * A SingleSubject keeps one value, and once it has succeeded, hasValue stays true and later
   * onSuccess calls have no effect.
   */
  override val webXWebviewSubject: SingleSubject<WebXWebview> = SingleSubject.create<WebXWebview>()

  override val disposables: CompositeDisposable = CompositeDisposable()
}
