/*
 * Hosts a checkout web page whose behaviour is driven by CheckoutXViewModel. When web state is
 * restored, it collects the view model's UI state to show or hide a loading overlay. It then reads
 * CheckoutXArguments from the launching intent and collects view model events to load a URL,
 * reload, show a snackbar or exit. Page callbacks and reload requests from the base class are
 * passed on to the view model, and a re-delivered intent starts a new load with its arguments.
 */
package com.lorretor.crossplatform.checkout.feature

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.bridge2.CapabilityEvents
import com.lorretor.crossplatform.checkout.feature.CheckoutXViewModel.Event
import com.lorretor.crossplatform.feature.base.WebXActivity
import com.lorretor.crossplatform.checkout.feature.databinding.LayoutCheckoutxActivityBinding
import com.lorretor.app.editor.ActivityInflater as ActivityLayoutInflater
import app.media4.getParcelableExtraCompat
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import app.logging.TagLogTree
import navigation.DeepLinkNavigator
import reload.ReloadParams
import app.snackbar.SnackbarQueue
import app.viewmodel.ViewModelFactory

/**
 * An activity that opens a crossplatform web page for checking out a purchase.
 */
class CheckoutXActivity : WebXActivity() {

  /**
   * Keeps the whole binding in a field but returns only its web view container, so later code can
   * still reach the loading view through binding.
   */
  override fun createRootLayout(): FrameLayout = LayoutCheckoutxActivityBinding.bind(
      activityInflater.inflate(this, R.layout.activity_checkoutx),
  )
      .also { binding = it }
      .webviewContainer

  private val viewModel: CheckoutXViewModel by viewModels { viewModelFactory }

  @Inject
  lateinit var snackbarHandler: SnackbarQueue

  @Inject
  lateinit var activityInflater: ActivityLayoutInflater

  @Inject
  lateinit var activityRouter: DeepLinkNavigator

  @Inject
  lateinit var viewModelFactory: ViewModelFactory<CheckoutXViewModel>

  /**
   * Set only inside createRootLayout, so reading it before the root layout is created throws.
   */
  lateinit var binding: LayoutCheckoutxActivityBinding

  override fun onRestoreWebState(savedInstanceState: Bundle?) {
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.CREATED) {
        // collectLatest drops any unfinished handling of an older state as soon as a newer one
        // arrives.
        viewModel.uiState.collectLatest {
          if (it.showLoadingOverlay) {
            binding.loadingView.show()
          } else {
            binding.loadingView.hide()
          }
        }
      }
    }

    // A missing extra, or one stored under the key with another type, yields null here.
    val arguments = intent?.getParcelableExtraCompat(
        "argument_key",
        CheckoutXArguments::class.java,
    )
    // With no arguments there is nothing to load, so the error is logged and the activity closes.
    if (arguments == null) {
      LOG.logError(IllegalStateException("Launch Argument was null"))
      finish()
    } else {
      lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.CREATED) {
          // onSubscription runs onReadyToLoad only after this collector is registered, so events
          // the view model emits in response are not missed.
          viewModel.events
              .onSubscription { viewModel.onReadyToLoad(arguments) }
              .collect {
                when (it) {
                  Event.Exit -> {
                    // When this activity is the root of its task, home is opened first so that
                    // finishing does not leave the task empty.
                    if (isTaskRoot) {
                      activityRouter.openHome(this@CheckoutXActivity)
                    }
                    finish()
                  }
                  is Event.LoadUrl -> {
                    loadUrl(it.url)
                  }
                  is Event.Reload -> {
                    reloadPage(it.reloadParams)
                  }
                  is Event.SnackbarEvent -> {
                    snackbarHandler.onEvent(binding.webviewContainer, it.snackbar)
                  }
                }
              }
        }
      }
    }
  }

  override fun onPreparePage() {
    lifecycleScope.launch { viewModel.onExitRequested() }
  }

  override fun onPageStopped() {
    lifecycleScope.launch { viewModel.onWebViewLoadTimeout() }
  }

  override fun onPreloadPage() {
    lifecycleScope.launch { viewModel.onPageLoaded() }
  }

  override fun requestReload(reloadParams: ReloadParams) {
    viewModel.onReloadRequested(reloadParams)
  }

  /**
   * Native capability events are ignored on this screen.
   */
  override fun onNativeEvent(event: CapabilityEvents.Event) = Unit

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Called when CheckoutX is re-used.
    setIntent(intent)
    val arguments = getIntent()?.getParcelableExtraCompat(
        "argument_key",
        CheckoutXArguments::class.java,
    )
    // A new intent without arguments is ignored, and the current page stays as it is.
    if (arguments != null) {
      viewModel.onReadyToLoad(arguments)
    }
  }

  companion object {
    private val LOG = TagLogTree("CheckoutXActivity")
  }
}
