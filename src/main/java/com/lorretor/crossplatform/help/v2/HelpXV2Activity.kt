package com.lorretor.crossplatform.help.v2

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.bridge2.CapabilityEvents
import app.media4.getParcelableExtraCompat
import app.snackbar.SnackbarQueue
import app.viewmodel.ViewModelFactory
import com.lorretor.app.editor.ActivityInflater
import com.lorretor.crossplatform.feature.base.WebXActivity
import com.lorretor.crossplatform.help.HelpXArgument
import com.lorretor.crossplatform.help.R
import com.lorretor.crossplatform.help.databinding.ActivityHelpxV2Binding
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import reload.ReloadParams

/**
 * The web help screen (help home, articles, search, troubleshooting, a path of the help site). The class is in no file
 * of the tree while its injector factory, view model, layout and callers are: written in the form of its sibling web
 * screens (SettingsXV2Activity), with the page and lifecycle callbacks forwarded to [HelpXV2ViewModel].
 */
class HelpXV2Activity : WebXActivity() {

  lateinit var binding: ActivityHelpxV2Binding

  @Inject lateinit var viewModelFactory: ViewModelFactory<HelpXV2ViewModel>
  @Inject lateinit var activityInflater: ActivityInflater
  @Inject lateinit var snackbarHandler: SnackbarQueue

  private val viewModel by viewModels<HelpXV2ViewModel> { viewModelFactory }

  override fun createRootLayout(): FrameLayout {
    binding = ActivityHelpxV2Binding.bind(activityInflater.inflate(this, R.layout.activity_helpx_v2))
    return binding.webviewContainer
  }

  override fun onRestoreWebState(savedInstanceState: Bundle?) {
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.CREATED) {
        launch {
          viewModel.uiState.collectLatest {
            if (it.showLoadingOverlay) binding.loadingView.show() else binding.loadingView.hide()
          }
        }
        launch {
          // The events are not replayed: the page is asked for once this collector listens.
          viewModel.events
            .onStart { viewModel.viewModelScope.launch { viewModel.onReadyToLoad(argument()) } }
            .collect { event ->
              when (event) {
                is HelpXV2ViewModel.ViewEvent.LoadUrl -> loadUrl(event.url)
                is HelpXV2ViewModel.ViewEvent.Reload -> reloadPage(event.reloadParams)
                is HelpXV2ViewModel.ViewEvent.SnackbarEvent -> snackbarHandler.onEvent(binding.webviewContainer, event.snackbar)
                HelpXV2ViewModel.ViewEvent.ExitRequested -> finish()
              }
            }
        }
      }
    }
  }

  /** The launch argument; without one, the help home. */
  private fun argument() = intent.getParcelableExtraCompat("argument_key", HelpXArgument::class.java) ?: HelpXArgument.Start

  override fun onPreparePage() = viewModel.onExitRequested()

  override fun onPageStopped() = viewModel.onWebViewLoadTimeout()

  override fun onPreloadPage() = viewModel.onPageLoaded()

  override fun requestReload(reloadParams: ReloadParams) = viewModel.onReloadRequested(reloadParams)

  override fun onNativeEvent(event: CapabilityEvents.Event) = Unit

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    setIntent(intent)
    viewModel.onReadyToLoad(argument())
  }
}
