/*
 * Builds the web view for an authentication screen and connects the view model's streams to it.
 * Property initializers run first, and the disposables initializer registers this holder on the
 * activity lifecycle before init starts. Init prepares the view model, then subscribes the plugin,
 * web-view-error, OAuth-error and auth-success streams on the main thread into the view model's
 * disposables. Only after that does it create the web view and publish it through state. The
 * load-URL and activity-consumer subscriptions go into the holder's own disposables, and the back
 * key interceptor is installed last.
 */
package com.lorretor.crossplatform.auth.feature.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.base.webx.common.cookies.CookiesProvider
import app.base.webx.common.session.PluginSessionProvider
import app.base.webx.core.webview.WebXViewHolder
import app.base.webx.core.webview.WebXWebview
import app.base.webx.core.webview.WebXWebviewFactory
import app.base.webx.feature.auth.view.ActivityConsumerInvoker
import app.base.webx.feature.auth.view.AuthSuccessAction
import app.base.webx.feature.auth.view.AuthSuccessMapper
import app.base.webx.feature.auth.view.AuthXViewModel
import app.base.webx.feature.auth.view.BackKeyInterceptor
import app.base.webx.feature.auth.view.IsLoadUrlPredicate
import app.base.webx.feature.auth.view.LoadUrlConsumer
import app.base.webx.feature.auth.view.LoadUrlPredicate
import app.base.webx.feature.auth.view.LoadUrlToUrl
import app.base.webx.feature.auth.view.OauthErrorConsumer
import app.base.webx.oauth.FacebookOauthResultFilter
import app.base.webx.oauth.GoogleOauthResultFilter
import app.base.webx.oauth.OauthErrorFilter
import com.lorretor.common.feature.base.BaseActivity
import com.lorretor.crossplatform.common.plugin.OauthServicePlugin
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.SingleSubject
import unnamed.PluginEventConsumer
import unnamed.WebviewErrorConsumer

class AuthXViewHolder(
  override val activity: BaseActivity,
  val pluginSessionProvider: PluginSessionProvider,
  webviewFactory: WebXWebviewFactory,
  val viewModel: AuthXViewModel,
  val cookiesProvider: CookiesProvider
) : WebXViewHolder {

  /**
   * A SingleSubject emits one value and replays it to later subscribers, so anyone reading state
   * gets the created web view.
   */
  private val stateSubject: SingleSubject<WebXWebview> = SingleSubject.create()
  override val state: SingleSubject<WebXWebview>
    get() = stateSubject

  /**
   * The also block runs when this property is initialized, which is before the init block, so
   * lifecycle registration comes first.
   */
  override val disposables = CompositeDisposable().also {
    activity.lifecycle.addObserver(this)
  }

  init {

    // Runs before any view model stream is subscribed.
    viewModel.prepare()

    // observeOn moves each consumer onto the view model's main-thread scheduler.
    viewModel.disposables.add(
        viewModel.pluginProvider.webviewPlugin.pageLoaded
            .observeOn(viewModel.schedulers.mainThread())
            .subscribe(PluginEventConsumer(0, viewModel))
    )

    viewModel.disposables.add(
        viewModel.pluginProvider.webviewPlugin.reloadRequests
            .observeOn(viewModel.schedulers.mainThread())
            .subscribe(PluginEventConsumer(1, viewModel))
    )

    viewModel.disposables.add(
        viewModel.pluginProvider.webviewPlugin.exitRequests
            .observeOn(viewModel.schedulers.mainThread())
            .subscribe(PluginEventConsumer(2, viewModel))
    )

    // This stream and the next both feed the same webviewErrors source, so every error reaches
    // both consumers.
    viewModel.disposables.add(
        viewModel.pluginProvider.webviewErrorPlugin.webviewErrors
            .observeOn(viewModel.schedulers.mainThread())
            .subscribe(WebviewErrorConsumer(0, viewModel))
    )

    viewModel.disposables.add(
        viewModel.pluginProvider.webviewErrorPlugin.webviewErrors
            .observeOn(viewModel.schedulers.mainThread())
            .subscribe(WebviewErrorConsumer(1, viewModel))
    )

    val oauthServicePlugin: OauthServicePlugin = viewModel.pluginProvider.oauthServicePlugin

    // Google, Facebook and generic OAuth error results merged into one stream
    val oauthErrors = Observable.merge(
        listOf(
            oauthServicePlugin.googleSignInHelper.googleNativeResultSubject
                .filter(GoogleOauthResultFilter.INSTANCE),
            oauthServicePlugin.facebookLoginHelper.facebookNativeLoginResultSubject
                .filter(FacebookOauthResultFilter.INSTANCE),
            oauthServicePlugin.errorWrapper.errorSubject
                .filter(OauthErrorFilter.INSTANCE)
                .hide()
        )
    )

    // The merged OAuth errors from all three sources reach one consumer on the main thread.
    viewModel.disposables.add(
        oauthErrors.observeOn(viewModel.schedulers.mainThread())
            .subscribe(OauthErrorConsumer(viewModel))
    )

    // Auth success events go through AuthSuccessMapper and then AuthSuccessAction, both bound to
    // the view model. The disposable from the chain joins the view model's set.
    viewModel.disposables.add(
        viewModel.pluginProvider.authXSuccessService.authSuccessSubject
            .hide()
            .M()
            .s(AuthSuccessMapper(viewModel))
            .J(AuthSuccessAction(viewModel))
    )

    // Created after the plugin streams are subscribed, using the same plugin provider.
    val webview = webviewFactory.create(activity, viewModel.pluginProvider)

    stateSubject.onSuccess(webview)

    // Web view state events pass two filters and are mapped to a URL, then LoadUrlConsumer loads
    // that URL into this web view.
    disposables.add(
        viewModel.webviewStateSubject
            .filter(IsLoadUrlPredicate.INSTANCE)
            .filter(LoadUrlPredicate.INSTANCE)
            .map(LoadUrlToUrl.INSTANCE)
            .subscribe(LoadUrlConsumer(this, webview))
    )

    disposables.add(
        viewModel.activityConsumers
            .subscribe(ActivityConsumerInvoker(this))
    )

    // Back key events from the web view are routed to this holder first.
    webview.view().setKeyEventInterceptor(BackKeyInterceptor(this))
  }

  /**
   * Each lifecycle method only forwards to the WebXViewHolder default. The annotation makes the
   * lifecycle observer call it on the matching activity event.
   */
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
