/*
 * Hosts a web-backed settings screen: it inflates a layout whose web view container becomes the
 * base activity's root, then connects the view model's UI state and one-shot events to the views.
 * When web state is restored, it collects loading-overlay state and view events while the activity
 * is at least CREATED. When event collection starts, it reads the launch context from the intent
 * and asks the view model to load, so a collector is already attached for the resulting events.
 * Base-class page hooks forward to view model methods in viewModelScope, and each new intent
 * replaces the stored one and requests another load.
 */
package com.lorretor.crossplatform.settings.feature.v2

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.bridge2.CapabilityEvents
import com.lorretor.app.editor.ActivityInflater as ActivityLayoutInflater
import app.media4.getParcelableExtraCompat
import app.snackbar.SnackbarQueue
import app.viewmodel.ViewModelFactory
import reload.ReloadParams
import com.lorretor.crossplatform.feature.base.WebXActivity
import com.lorretor.crossplatform.settings.feature.R
import com.lorretor.crossplatform.settings.feature.SettingsXArguments
import com.lorretor.crossplatform.settings.feature.SettingsXLaunchContext
import com.lorretor.crossplatform.settings.feature.databinding.ActivitySettingsxV2Binding
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import navigation.DeepLinkNavigator

class SettingsXV2Activity : WebXActivity() {

  /**
   * Assigned in createRootLayout; any read before that throws
   * UninitializedPropertyAccessException.
   */
  lateinit var binding: ActivitySettingsxV2Binding

  /**
   * The delegate resolves lazily through the injected factory, so injection must finish before the
   * first access.
   */
  private val viewModel by viewModels<SettingsXV2ViewModel> { viewModelProvider }

  @Inject lateinit var viewModelProvider: ViewModelFactory<SettingsXV2ViewModel>
  @Inject lateinit var activityInflater: ActivityLayoutInflater
  @Inject lateinit var activityRouter: DeepLinkNavigator
  @Inject lateinit var snackbarHandler: SnackbarQueue

  override fun createRootLayout(): FrameLayout {
    val root =
      activityInflater.inflate(this, R.layout.activity_settingsx_v2)

    binding = ActivitySettingsxV2Binding.bind(root)
    // The container is handed back as the frame layout the base activity uses as its root.
    return binding.webviewContainer
  }

  override fun onRestoreWebState(savedInstanceState: Bundle?) {
    lifecycleScope.launch {
      // Both collectors are cancelled when the lifecycle falls below CREATED and restarted if it
      // reaches CREATED again.
      repeatOnLifecycle(Lifecycle.State.CREATED) {
        launch {
          // collectLatest drops handling of a stale state as soon as a newer one arrives.
          viewModel.uiState.collectLatest { uiState ->
            if (uiState.showLoadingOverlay) {
              binding.loadingView.show()
            } else {
              binding.loadingView.hide()
            }
          }
        }

        launch {
          viewModel.events
            .onStart {
              val settingsXLaunchContext =
                intent.getParcelableExtraCompat(
                  "argument_key",
                  SettingsXArguments::class.java,
                )?.initialLaunchContext ?: SettingsXLaunchContext.Root
              // Launched in viewModelScope so the call outlives cancellation of this
              // lifecycle-bound collector.
              viewModel.viewModelScope.launch {
                viewModel.onReadyToLoad(settingsXLaunchContext)
              }
            }
            .collect { event ->
            when (event) {
              is SettingsXV2ViewModel.ViewEvent.LoadUrl -> loadUrl(event.url)
              is SettingsXV2ViewModel.ViewEvent.Reload -> reloadPage(event.reloadParams)
              SettingsXV2ViewModel.ViewEvent.ShowOnboarding -> {
                // The home route with onboarding (the router's navigate: no flags, onboarding on).
                activityRouter.navigate(this@SettingsXV2Activity, null, true)
                finish()
              }

              is SettingsXV2ViewModel.ViewEvent.Empty -> {
                // Opens home with no path; finishing afterwards keeps this screen off the back
                // stack.
                activityRouter.openUriInBrowser(this@SettingsXV2Activity, null, null)
                finish()
              }

              is SettingsXV2ViewModel.ViewEvent.SnackbarEvent -> {
                // The snackbar is anchored to the web view container.
                snackbarHandler.onEvent(binding.webviewContainer, event.snackbar)
              }

              SettingsXV2ViewModel.ViewEvent.Exit -> {
                if (isTaskRoot) {
                  // Nothing is below this activity, so open home before finishing
                  activityRouter.openHome(this@SettingsXV2Activity)
                }
                finish()
              }
            }
          }
        }
      }
    }
  }

  override fun onPreparePage() {
    // viewModelScope keeps this call running across configuration changes, unlike lifecycleScope.
    viewModel.viewModelScope.launch {
      viewModel.onExitRequested()
    }
  }

  override fun onPageStopped() {
    viewModel.viewModelScope.launch {
      viewModel.onWebViewLoadTimeout()
    }
  }

  override fun onPreloadPage() {
    viewModel.viewModelScope.launch {
      viewModel.onPageLoaded()
    }
  }

  /**
   * Native capability events are ignored on this screen.
   */
  override fun onNativeEvent(event: CapabilityEvents.Event) {}

  override fun requestReload(reloadParams: ReloadParams) {
    viewModel.viewModelScope.launch {
      viewModel.onReloadRequested(reloadParams)
    }
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Storing the new intent means later reads, including the onStart block after a restart, see
    // its extras.
    setIntent(intent)
    val settingsXLaunchContext =
      this.intent.getParcelableExtraCompat(
        "argument_key",
        SettingsXArguments::class.java,
      )?.initialLaunchContext ?: SettingsXLaunchContext.Root
    viewModel.viewModelScope.launch {
      viewModel.onReadyToLoad(settingsXLaunchContext)
    }
  }
}
