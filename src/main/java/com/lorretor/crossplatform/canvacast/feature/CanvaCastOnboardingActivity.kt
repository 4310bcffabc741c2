/*
 * Hosts a web page for onboarding whose loading overlay, page loads, reloads, exit and snackbars
 * are all driven by a view model. createRootLayout inflates the layout, keeps its binding and
 * hands back only the container that the web view goes into. onRestoreWebState starts two
 * collectors: one shows or hides the overlay from the UI state, the other turns one-shot events
 * into web view or navigation calls. Arguments come from the intent extra, falling back to an
 * empty instance, both when the event collector subscribes and in onNewIntent. The page callback
 * overrides just forward to view model suspend functions in its own scope.
 */
package com.lorretor.crossplatform.canvacast.feature

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.bridge2.CapabilityEvents
import com.lorretor.crossplatform.canvacast.feature.CanvaCastOnboardingViewModel.UiEvent
import com.lorretor.crossplatform.feature.base.WebXActivity
import com.lorretor.app.editor.ActivityInflater as ActivityLayoutInflater
import databinding.ActivityCanvaCastOnboardingBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import navigation.DeepLinkNavigator
import reload.ReloadParams
import app.snackbar.SnackbarQueue
import app.media4.ScreenMetrics
import app.media4.getParcelableExtraCompat
import app.viewmodel.ViewModelFactory

class CanvaCastOnboardingActivity : WebXActivity(), ScreenMetrics {
    @Inject
    lateinit var activityInflater: ActivityLayoutInflater

    @Inject
    lateinit var activityRouter: DeepLinkNavigator

    @Inject
    lateinit var snackbarHandler: SnackbarQueue

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<CanvaCastOnboardingViewModel>
    /**
     * Built lazily through the injected factory, so it must not be touched before injection has
     * filled viewModelFactory.
     */
    private val viewModel by viewModels<CanvaCastOnboardingViewModel> { viewModelFactory }
    lateinit var binding: ActivityCanvaCastOnboardingBinding

    override fun screenName(): String = VIEW_NAME

    // The web view is attached to the container, not to the layout root
    override fun createRootLayout(): FrameLayout {
        val binding = ActivityCanvaCastOnboardingBinding.bind(
            activityInflater.inflate(this, R.layout.activity_canva_cast_onboarding)
        )
        // The binding is stored here only; the collectors and the snackbar anchor read it later,
        // so they rely on this having run first.
        return binding.webviewContainer.also { this.binding = binding }
    }

    override fun onRestoreWebState(savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            // The block is cancelled when the lifecycle falls below CREATED and restarted if it
            // reaches CREATED again, and each restart re-runs onStart and asks for the page again.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.uiState.collect { uiState ->
                        if (uiState.showLoadingOverlay) {
                            binding.loadingView.show()
                        } else {
                            binding.loadingView.hide()
                        }
                    }
                }
                launch {
                    viewModel.events
                        // Load the page once the event collector is subscribed
                        .onStart {
                            // Missing extras give arguments with a null deviceIdHash rather than
                            // failing. The call goes to viewModelScope so cancelling the collector
                            // does not cut it short.
                            val arguments = intent.getParcelableExtraCompat(ARGUMENT_KEY, CanvaCastOnboardingArguments::class.java)
                                ?: CanvaCastOnboardingArguments()
                            viewModel.viewModelScope.launch {
                                viewModel.onReadyToLoad(arguments)
                            }
                        }
                        .collect { event: UiEvent ->
                            when (event) {
                                is UiEvent.LoadUrl -> loadUrl(event.url)
                                is UiEvent.Reload -> reloadPage(event.reloadParams)
                                UiEvent.Exit -> {
                                    // When this activity is the task's root, home is opened before
                                    // finishing, since finishing alone would close the task with
                                    // nothing beneath it.
                                    if (isTaskRoot) activityRouter.openHome(this@CanvaCastOnboardingActivity)
                                    finish()
                                }
                                is UiEvent.SnackbarEvent -> snackbarHandler.onEvent(
                                    binding.webviewContainer,
                                    event.snackbar
                                )
                            }
                        }
                }
            }
        }
    }

    /**
     * Capability events from the page are ignored here.
     */
    override fun onNativeEvent(event: CapabilityEvents.Event) = Unit
    override fun onPreparePage() {
        // Like the other callbacks below, this only forwards to the view model; the work runs in
        // viewModelScope, not in the activity's lifecycle scope.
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

    override fun requestReload(reloadParams: ReloadParams) {
        viewModel.viewModelScope.launch {
            viewModel.onReloadRequested(reloadParams)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Replacing the stored intent makes a later restart of the collector read these new
        // arguments instead of the original ones.
        setIntent(intent)

        val arguments = intent
            .getParcelableExtraCompat(ARGUMENT_KEY, CanvaCastOnboardingArguments::class.java)
            ?: CanvaCastOnboardingArguments()

        // The event collector is normally already subscribed here, so the new page is asked for
        // directly rather than through onStart.
        viewModel.viewModelScope.launch {
            viewModel.onReadyToLoad(arguments)
        }
    }

    companion object {
        const val VIEW_NAME = "canva_cast_onboarding"
        /**
         * Extra key under which callers put CanvaCastOnboardingArguments into the launching
         * intent.
         */
        const val ARGUMENT_KEY = "argument_key"
    }
}
