/*
 * Builds the help screen. It inflates the layout, then, if the injected holder has no web view
 * yet, wires the view model's page-loaded, load and reload streams and creates the web view.
 * Dialog and exit subscriptions are added on every create. The Intent's HelpXArgument goes to the
 * view model last, after the subscriptions are already in place. createIntent puts that argument
 * under the same key that onCreateLoggedIn reads back.
 */
package com.lorretor.crossplatform.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import app.main.analytics.client.event.props.NavigateBackEventProperties
import app.main.crossplatform.help.HelpXViewModel
import app.main.crossplatform.help.databinding.HelpxActivityBinding
import app.main.model.navigation.NavigationSource
import com.lorretor.app.editor.ActivityInflater
import com.lorretor.common.feature.base.LoggedInActivity
import com.lorretor.crossplatform.editor.dto.HelpLaunchContext
import dagger.Lazy
import f4.b0.ViewHelpers
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class HelpXActivity : LoggedInActivity() {

  @Inject
  lateinit var viewModel: HelpXViewModel

  @Inject
  lateinit var activityInflater: ActivityInflater

  private lateinit var dataBinding: HelpxActivityBinding

  @Inject
  lateinit var editorXViewHolder: Lazy<HelpXViewHolder>

  companion object {
    // The extra key that createIntent writes and onCreateLoggedIn reads; the two must match.
    private const val ARGUMENT_KEY = "argument_key"

    fun createIntent(
      context: Context,
      argument: HelpXArgument,
      flags: Int?
    ): Intent {
      return Intent(context, HelpXActivity::class.java).apply {
        putExtra(ARGUMENT_KEY, argument)
        // A null flags argument leaves the Intent's flags unchanged.
        flags?.let { setFlags(it) }
      }
    }
  }

  override fun onCreateLoggedIn(savedInstanceState: Bundle?) {
    super.onCreateLoggedIn(savedInstanceState)

    dataBinding = HelpxActivityBinding.bind(
      activityInflater.inflate(this, R.layout.helpx_activity)
    )
    ViewHelpers.N3(this)

    val webviewContainer =
      dataBinding.webviewContainer

    val holder = editorXViewHolder.get()
    // The holder comes through Lazy, so get returns the same instance each time. The block runs
    // only while no web view has been emitted for that holder, so the wiring below is not
    // repeated.
    if (!holder.webXWebviewSubject.hasValue()) {
      // addObserver requires the holder to be a LifecycleObserver.
      lifecycle.addObserver(holder)
      // This must come before the holder.viewModel reads below.
      holder.viewModel = viewModel

      // Notify the view model once the help page has finished loading.
      viewModel.disposables += viewModel.helpXPluginProvider.pageLifecycle.events.loaded
        .observeOn(viewModel.schedulers.mainThread())
        .subscribe { viewModel.onPageLoadCompleted() }

      val webXWebview = holder.webXWebviewFactory.create(
        holder.activity,
        viewModel.helpXPluginProvider
      )
      // The web view is emitted before the load and reload subscriptions. If it were not, loadHelp
      // would find no value and report to CrashReporter instead of loading.
      holder.webXWebviewSubject.onSuccess(webXWebview)

      webviewContainer.addView(webXWebview.view())

      ViewHelpers.G(
        webviewContainer,
        holder.viewModel.showLoadingSubject.hide(),
        if (holder.viewModel.loadingConfig.useTransparentBackground()) R.color.transparent
        else R.color.white,
        R.drawable.logo_canva_black
      )

      // Load page when event received.
      holder.disposables += holder.viewModel.loadSubject.hide()
        .subscribe(holder::loadHelp)

      // Reload help when requested.
      holder.disposables += holder.viewModel.reloadSubject.hide()
        .subscribe { holder.loadHelp(HelpLaunchContext.Start) }

      // Key event interceptor listener.
      webXWebview.view().setKeyEventInterceptor { event ->
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
          // A back-key release goes through onBackPressed, so it is also tracked. Returning true
          // consumes the event, and false passes other keys on.
          holder.activity.onBackPressed()
          true
        } else {
          false
        }
      }
    }

    // Show the dialogs emitted by the view model.
    disposables += Observable
      .merge(listOf(viewModel.alertDialogSubject, viewModel.errorDialogSubject))
      .subscribe { dialog ->
        dialog.getValueIfPresent()?.show(this)
      }

    // Any emission from the view model's exit stream closes the activity.
    disposables += viewModel.exitSubject.hide()
      .subscribeBy {
        finish()
      }

    // getParcelableExtra returns null when the Intent has no extra under ARGUMENT_KEY.
    viewModel.initWithArgument(intent.getParcelableExtra(ARGUMENT_KEY))
  }

  override fun onBackPressed() {
    super.onBackPressed()
    // This runs after super.onBackPressed and reports the WEB_EDITOR navigation source.
    viewModel.analyticsTracker.trackNavigateBack(
      NavigateBackEventProperties(NavigationSource.WEB_EDITOR.name)
    )
  }
}
