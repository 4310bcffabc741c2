/*
 * Runs the design maker web screen on top of WebXActivity and hands the base class the web view
 * container from its own layout. observeViewModel subscribes to the view model's loading state and
 * event stream, keeping both in disposables, then passes the intent's launch argument to the view
 * model. Web callbacks for page start, load errors, retry and reload become view model calls or
 * events, so the UI reacts through those same subscriptions. A missing argument, at launch or on a
 * new intent, is logged and closes the screen.
 */
package com.lorretor.crossplatform.designmaker

import router.ActivityRouter
import com.lorretor.app.editor.ActivityInflater
import snackbar.SnackbarHandler
import message.Outcome
import intents.IntentExtensions
import viewmodel.ViewModelFactory
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import com.lorretor.crossplatform.designmaker.DesignMakerViewModel.Event
import com.lorretor.crossplatform.designmaker.databinding.ActivityDesignMakerXBinding
import com.lorretor.crossplatform.feature.base.WebXActivity
import javax.inject.Inject
import reload.ReloadParams
import logging.Logger
import webx.WebEvents.WebEvent

class DesignMakerXActivity : WebXActivity() {

  @Inject
  lateinit var viewModelFactory: ViewModelFactory<DesignMakerViewModel>

  private val viewModel: DesignMakerViewModel by
    viewModels { viewModelFactory }

  @Inject lateinit var activityInflater: ActivityInflater

  lateinit var binding: ActivityDesignMakerXBinding

  @Inject
  lateinit var snackbarHandler: SnackbarHandler

  @Inject lateinit var activityRouter: ActivityRouter

  override fun inflateContentView(): FrameLayout {
    // binding is assigned only here, so reading it before this runs throws
    // UninitializedPropertyAccessException.
    binding =
      ActivityDesignMakerXBinding.bind(
        activityInflater.inflate(this, R.layout.activity_design_maker_x)
      )
    return binding.webviewContainer
  }

  override fun observeViewModel(savedInstanceState: Bundle?) {
    disposables.add(
      viewModel.loadingState
        .subscribe {
          if (it.isLoading) {
            binding.loadingView.show()
          } else {
            binding.loadingView.hide()
          }
        }
    )

    disposables.add(
      viewModel.events
        .subscribe {
          when (it) {
            is Event.Navigate -> handleNavigate(it.target)
            Event.Close -> {
              // When this activity is the only one in its task, home is opened first so finishing
              // does not leave the task empty.
              if (isTaskRoot) {
                activityRouter.openHome(this)
              }
              finish()
            }
            is Event.Snackbar ->
              snackbarHandler.show(binding.layoutContainer, it.message)
            is Event.Failure -> showFailure(it.error)
          }
        }
    )

    // get launch argument
    IntentExtensions.getParcelableExtra(intent, "argument_key", DesignMakerArgument::class.java)
      ?.also {
        viewModel.setArgument(it)
      }
      ?: run {
        val exception = IllegalStateException(
          "Launch Argument was null"
        )
        logger.debug(exception)
        finish()
      }
  }

  override fun onRetry() {
    // Retry closes the screen through the same Close event path instead of reloading the page.
    viewModel.events.onNext(Event.Close)
  }

  override fun showLoadError() {
    viewModel.showFailureSnackbar()
  }

  override fun onPageStarted() {
    // Page start counts as the end of loading, so the loading view is hidden and a success
    // snackbar is shown.
    viewModel.loadingState.onNext(
      DesignMakerViewModel.State(isLoading = false)
    )
    viewModel.events.onNext(
      Event.Snackbar(Outcome.Success))
  }

  /**
   * Web events are ignored by this screen.
   */
  override fun onEvent(event: WebEvent) {
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    if (intent != null) {
      // setIntent replaces the stored intent, so this.intent below reads the new argument rather
      // than the launch one.
      setIntent(intent)
      IntentExtensions
        .getParcelableExtra(this.intent, "argument_key", DesignMakerArgument::class.java)
        ?.also {
          viewModel.setArgument(it)
        }
        ?: run {
          val exception = IllegalStateException(
            "Launch Argument was null")
          logger.debug(exception)
          finish()
        }
    }
  }

  override fun onReload(reloadParams: ReloadParams) {
    viewModel.reload(reloadParams)
  }

  companion object {

    private val logger = Logger(DesignMakerXActivity::class.java.simpleName)
  }
}
