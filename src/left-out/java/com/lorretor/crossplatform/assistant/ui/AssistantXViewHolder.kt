/*
 * Acts as the WebXViewHolder for the assistant screen, carrying the activity and the session, URL,
 * webview factory, keyboard and cookie providers handed to it. Its own state is a subscription
 * container, a single-value webview subject and a late-set subject. Each lifecycle callback only
 * forwards to the interface's own implementation.
 */
package com.lorretor.crossplatform.assistant.ui

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.shared.crossplatform.assistant.webx.WebXWebviewSubject
import app.shared.crossplatform.config.session.PluginSessionProvider
import app.shared.crossplatform.config.web.CookiesProvider
import app.shared.crossplatform.config.web.UrlProvider
import app.shared.crossplatform.webx.view.WebXViewHolder
import app.shared.crossplatform.webx.view.WebXWebview
import app.shared.crossplatform.webx.view.WebXWebviewFactory
import com.lorretor.common.ui.android.KeyboardDetector
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.SingleSubject

internal class AssistantXViewHolder(
  override val activity: Activity,
  private val pluginSessionProvider: PluginSessionProvider,
  private val urlProvider: UrlProvider,
  private val webXWebviewFactory: WebXWebviewFactory,
  private val keyboardDetector: KeyboardDetector,
  private val cookiesProvider: CookiesProvider
) : WebXViewHolder {

  override val disposables = CompositeDisposable()
  /**
   * A SingleSubject delivers at most one webview, and it replays that same value to subscribers
   * that arrive after it succeeded.
   */
  override val webviewSubject: SingleSubject<WebXWebview> = SingleSubject.create()

  /**
   * Reading this before it is assigned throws UninitializedPropertyAccessException.
   */
  lateinit var webXWebviewSubject: WebXWebviewSubject

  /**
   * These annotated callbacks run only when the instance is registered as an observer of a
   * Lifecycle.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  override fun onCreate() {
    super.onCreate()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  override fun onDestroy() {
    super.onDestroy()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  override fun onPause() {
    super.onPause()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  override fun onResume() {
    super.onResume()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  override fun onStart() {
    super.onStart()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  override fun onStop() {
    super.onStop()
  }
}
