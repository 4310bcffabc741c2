/*
 * Runs a browser step in a custom tab and returns its outcome to the caller as an activity result.
 * On create, the intent is read either as the returned deep link (an ACTION_VIEW, or a Uri under
 * URI_KEY), which goes to the view model, or as a fresh start whose BROWSER_FLOW_URL is stored as
 * a pending request. While the activity is resumed, a coroutine collects the state: it opens the
 * tab for a pending request and calls setResult and finish once a result appears. A lifecycle
 * observer makes the flow cancellable on pause after the browser was opened, and cancels it on a
 * later resume that brings no result. Every state change goes to both stateFlow and the saved
 * state handle under STATE_KEY.
 */
package com.lorretor.telriria.feature

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import com.lorretor.telriria.feature.CustomTabFlowViewModel.Companion.LOG
import com.lorretor.telriria.feature.CustomTabFlowViewModel.Companion.STATE_KEY
import com.lorretor.common.feature.base.BaseActivity
import app.customtabs.CustomTabsHelper
import app.provider2.DeepLinkEvent
import app.media4.getParcelableExtraCompat
import javax.inject.Inject
import kotlinx.coroutines.launch

class CustomTabFlowActivity : BaseActivity() {
  companion object {
    private const val URI_KEY = "URI_KEY"
    private const val BROWSER_FLOW_URL = "BROWSER_FLOW_URL"
  }

  /**
   * The empty body means BaseActivity's own updateOrientation logic is not run for this screen.
   */
  override fun updateOrientation() {
  }

  @Inject
  lateinit var customTabs: CustomTabsHelper

  @Inject
  lateinit var viewModelFactory: CustomTabFlowViewModel.ViewModelFactory

  /**
   * The custom factory lets the injected assisted factory receive a SavedStateHandle built from
   * the creation extras, so saved state reaches the view model.
   */
  private val viewModel: CustomTabFlowViewModel by viewModels { ViewModelFactoryProvider(this) }
  private class ViewModelFactoryProvider(
    private val activity: CustomTabFlowActivity
  ) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
      modelClass: Class<T>,
      extras: CreationExtras
    ): T {
      return activity.viewModelFactory
        .create(extras.createSavedStateHandle()) as T
    }
  }

  /**
   * An ACTION_VIEW intent yields ViewIntentArgs even when its data is null. Otherwise a URI_KEY
   * extra is wrapped. When neither applies it returns null, which onCreateInternal treats as a
   * fresh launch by URL.
   */
  private fun parseLaunchArgs(intent: Intent): CustomTabFlowViewModel.LaunchArgs.ViewIntentArgs? {
    return when {
      intent.action == Intent.ACTION_VIEW -> CustomTabFlowViewModel.LaunchArgs.ViewIntentArgs(intent.data)
      else -> intent.getParcelableExtraCompat(URI_KEY, Uri::class.java)
        ?.let { CustomTabFlowViewModel.LaunchArgs.ViewIntentArgs(it) }
    }
  }

  /**
   * A deep link can come back to this existing instance as a new intent. handleResultUri ignores
   * it once the flow has finished.
   */
  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    parseLaunchArgs(intent)
      ?.let { viewModel.handleResultUri(it.uri) }
  }

  override fun onCreateInternal(savedInstanceState: Bundle?) {
    when (val args = parseLaunchArgs(intent)
     ?: CustomTabFlowViewModel.LaunchArgs.UrlArgs(
        requireNotNull(intent.getStringExtra(BROWSER_FLOW_URL)) {
          "CustomTabFlowActivity was started without $BROWSER_FLOW_URL"
        }
      )) {
      is CustomTabFlowViewModel.LaunchArgs.ViewIntentArgs -> {
        viewModel.handleResultUri(args.uri)
      }
      is CustomTabFlowViewModel.LaunchArgs.UrlArgs -> {
        // This is true only when reading the saved state threw. The state is then the default one,
        // so the flags below are all false.
        if (viewModel.restoredState.failedToRestore) {
          // Given the deep link needs the state to receive the response, failing to restore it
          // means that the flow is stuck in a non-functional (cannot receive the intent response)
          // state and must be canceled.
          if (!viewModel.state.value.hasFinished) {
            viewModel.resultManager.events.onNext(DeepLinkEvent.Unhandled)
            viewModel.finishWith(TelriRiaFinishResult.Canceled)
          }
        } else {
          // This is the source url, normal flow
          val state = viewModel.state.value
          // Only a true first start stores the URL. After recreation, the restored state already
          // shows a pending request or a navigation, so the tab is not queued twice.
          if (!state.hasFinished && !state.hasNavigatedToBrowser && state.customTabRequestUri == null) {
            val modifiedState =
              viewModel.stateFlow.value.copy(customTabRequestUri = Uri.parse(args.url))
            viewModel.stateFlow.value = modifiedState
            viewModel.savedStateHandle[STATE_KEY] = modifiedState
          }
        }
      }
    }

    // Collection stops below RESUMED, so the tab is launched and finish is called only while the
    // activity is in the foreground.
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.RESUMED) {
        viewModel.state.collect { state ->
          state.customTabRequestUri?.let { uri ->
            if (!viewModel.state.value.hasFinished) {
              LOG.info("launch url=$uri")
              viewModel.stateFlow.value = viewModel.stateFlow.value.copy(
                customTabRequestUri = null,
                hasNavigatedToBrowser = true,
                isCancellable = false
              ).also { viewModel.savedStateHandle[STATE_KEY] = it }
            }
            customTabs.launchCustomTab(this@CustomTabFlowActivity, uri)
          }

          // The result is cleared once consumed so that it isn't delivered again.
          state.result?.let { result ->
            if (viewModel.state.value.result != null) {
              viewModel.stateFlow.value = viewModel.stateFlow.value.copy(result = null)
                .also { viewModel.savedStateHandle[STATE_KEY] = it }
            }
            when (result) {
              is TelriRiaFinishResult.DataReceived -> setResult(Activity.RESULT_OK, result.dataIntent)
              TelriRiaFinishResult.Canceled -> setResult(Activity.RESULT_CANCELED)
            }
            finish()
          }
        }
      }
    }

    lifecycle.addObserver(object : DefaultLifecycleObserver {
      override fun onResume(owner: LifecycleOwner) {
        // Trace: the tab opens (isCancellable false), onPause sets it to true, and the user closes
        // the tab, so this resume finds no result and cancels. The collector then sets
        // RESULT_CANCELED and finishes. If a deep link arrives instead, onNewIntent runs before
        // onResume and sets hasFinished, so nothing is cancelled.
        if (viewModel.state.value.isCancellable) {
          LOG.info("launch canceled")
          // We received resume, but we haven't got any result yet
          // so we suspect the custom tab was closed without valid results.
          if (!viewModel.state.value.hasFinished) {
            viewModel.resultManager.events.onNext(DeepLinkEvent.Unhandled)
            viewModel.finishWith(TelriRiaFinishResult.Canceled)
          }
        }
      }

      override fun onPause(owner: LifecycleOwner) {
        if (!viewModel.state.value.hasFinished &&
          viewModel.state.value.hasNavigatedToBrowser
        ) {
          // The initial launch isn't cancellable because we don't want to cancel the flow if
          // we haven't ever made it to the browser. Once we've navigated at least once, the
          // flow becomes cancellable.
          viewModel.stateFlow.value = viewModel.stateFlow.value.copy(isCancellable = true)
            .also { viewModel.savedStateHandle[STATE_KEY] = it }
        }
      }
    })
  }
}
