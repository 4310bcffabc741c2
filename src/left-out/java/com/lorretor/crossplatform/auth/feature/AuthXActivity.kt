/*
 * Wires the web login screen by inflating the layout and subscribing the view model's snackbar,
 * dialog and webview-state streams to the UI, adding the webview once the holder emits it. A
 * spinner shows until the first Loaded state, and an Exit state finishes the activity. After the
 * first post-login state, any requested deep link is resolved and started. Every subscription goes
 * into the shared disposables.
 */
package com.lorretor.crossplatform.auth.feature

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.shared.analytics.client.model.events.AuthCancelledEventProperties
import com.lorretor.app.editor.ActivityInflater
import app.shared.common.activity.navigation.DeepLinkNavigator
import app.shared.core.auth.LoginSource
import app.shared.crossplatform.auth.feature.AuthXNavigator
import app.shared.crossplatform.auth.feature.databinding.ActivityAuthxBinding
import app.shared.crossplatform.auth.feature.viewmodel.AuthXViewModel.WebviewState
import app.shared.design.snackbar.handler.SnackbarHandler
import com.lorretor.common.feature.base.BaseActivity
import com.lorretor.crossplatform.auth.feature.view.AuthXViewHolder
import f4.b0.ViewHelpers
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

internal class AuthXActivity : BaseActivity() {
  @Inject lateinit var activityInflater: ActivityInflater
  @Inject lateinit var viewHolder: AuthXViewHolder
  @Inject lateinit var snackbarHandler: SnackbarHandler
  @Inject lateinit var authXNavigator: AuthXNavigator

  public override fun onCreateInternal(savedInstanceState: Bundle?) {
    val bindings = ActivityAuthxBinding.bind(activityInflater.inflate(this, R.layout.activity_authx))
    // distinctUntilChanged drops a snackbar equal to the one just emitted, so a repeated value
    // shows only once.
    disposables += ViewHelpers.l1(viewHolder.viewModel.snackbars().distinctUntilChanged())
      .subscribe(snackbarHandler.handle(bindings.root))
    // The subject is a Single, so the webview view is added to the container at most once.
    disposables += viewHolder.webXWebviewSubject
      .hide()
      .map { it.view }
      .subscribeBy(onSuccess = { bindings.webviewContainer.addView(it) })
    disposables += with(viewHolder.viewModel) {
      Observable.merge(listOf(dialogSubject, alertDialogSubject))
        .subscribe { it.show(this@AuthXActivity) }
    }
    // Handle the loading screen
    disposables += with(viewHolder.viewModel) {
      // Only Loaded passes the filter, so the map always yields false, and startWith(true)
      // supplies the initial spinner. For example, on subscribe true is emitted and the spinner is
      // VISIBLE; the first Loaded then emits false, which hides the spinner and focuses the
      // container.
      webviewStateSubject
        .filter { when (it) {
          WebviewState.Loaded -> true
          else -> false
        } }
        .map { when (it) {
            WebviewState.Loaded -> false
            else -> true
          } }
        .startWith(true)
        .map {
            // As a side effect, each flag is mirrored into loadingObservable so that other
            // observers see the same loading state.
            loadingObservable.onNext(it)
            it
        }
        .subscribe { showLoading ->
          bindings.loadingProgress.visibility = if (showLoading) View.VISIBLE else View.GONE
          if (!showLoading) bindings.webviewContainer.requestFocus()
        }
    }
    // Close the activity whenever we get an exit state
    disposables += with(viewHolder.viewModel) {
        // firstOrError reacts to the first Exit only.
        webviewStateSubject
          .filter { it is WebviewState.Exit }
          .firstOrError()
          .ignoreElement()
          .subscribe { finish() }
    }

    // After logging in, pick up whatever deep link was requested and navigate to it
    disposables += with(viewHolder.viewModel) {
      val firstLoginStateObservable = postLoginStates
        .firstOrError()
        .ignoreElement()

      // The injected navigator must also implement DeepLinkNavigator, or this cast throws
      // ClassCastException.
      val deepLinkNavigator = authXNavigator as DeepLinkNavigator
      val intent = intent

      val currentDeepLinkObservable =
        ViewHelpers.n4(deepLinkNavigator.deepLinkManager.fetchDeepLink(this@AuthXActivity, intent))
          .map { uri -> uri.toNavIntentOrNull() }
          .flatMap(DeepLinkNavigator.NONE::resolve)
          .flatMapCompletable { navResult ->
            Completable.fromAction { deepLinkNavigator.startActivity(this@AuthXActivity, navResult) }
          }
          .doOnComplete { finish() }
          .subscribeOn(deepLinkNavigator.schedulers.mainThread())

        // andThen subscribes to the deep-link chain only after the first post-login state, so no
        // deep link is fetched before login.
        firstLoginStateObservable.andThen(currentDeepLinkObservable).subscribe()
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // The super call is passed as a lambda, which leaves it to the holder whether the default
    // result handling runs.
    viewHolder.handleActivityResult(requestCode, resultCode, data) {
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  /**
   * The super method is not called here; the Back state goes into the same webview state stream
   * that the other subscriptions watch.
   */
  override fun onBackPressed() {
    with(viewHolder.viewModel) {
      authSource.track(AuthCancelledEventProperties(LoginSource.WEB_AUTH.name))
      loader.cancel()
      webviewStateSubject.onNext(WebviewState.Back)
    }
  }
}
