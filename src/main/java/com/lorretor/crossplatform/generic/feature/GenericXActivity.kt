/*
 * Hosts a web page screen configured by a parcelable argument in its intent, which is read again
 * on every access. State and events from GenericXViewModel drive the loading overlay, snackbars,
 * URL loads, reloads and exit, while page callbacks and reload requests go back to the view model.
 * onRestoreWebState starts collection and the first load; a new intent swaps the arguments and
 * loads again.
 */
package com.lorretor.crossplatform.generic.feature

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.bridge2.CapabilityEvents
import com.lorretor.crossplatform.feature.base.WebXActivity
import com.lorretor.crossplatform.generic.feature.databinding.ActivityGenericxBinding
import app.media4.ScreenMetrics
import app.media4.getParcelableExtraCompat
import dagger.internal.Provider
import com.lorretor.app.editor.ActivityInflater as ActivityLayoutInflater
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import app.activity.RequireLoggedInBehavior
import reload.ReloadParams
import app.snackbar.SnackbarQueue
import app.viewmodel.ViewModelFactory

class GenericXActivity : WebXActivity(), ScreenMetrics {

    @Inject
    internal lateinit var requireLoggedInActivityBehaviorProvider: Provider<RequireLoggedInBehavior>
    /**
     * Holds the login behaviour for the current arguments and is replaced whenever they change.
     */
    private var loginObserver: RequireLoggedInBehavior? = null

    @Inject
    lateinit var activityInflater: ActivityLayoutInflater

    @Inject
    lateinit var snackbarHandler: SnackbarQueue

    @Inject
    internal lateinit var viewModelProvider: ViewModelFactory<GenericXViewModel>

    /**
     * Set inside createRootLayout, which must run before anything reads it, including the
     * collectors started in onRestoreWebState.
     */
    lateinit var binding: ActivityGenericxBinding

    private val viewModel: GenericXViewModel by viewModels {
        viewModelProvider
    }

    /**
     * Inflates the layout, keeps its binding, and returns the web view container as the root
     * layout.
     */
    override fun createRootLayout(): FrameLayout =
        activityInflater.inflate(this, R.layout.activity_genericx).let {
            ActivityGenericxBinding.bind(it)
        }.also {
            binding = it
        }.webviewContainer

    override fun onRestoreWebState(savedInstanceState: Bundle?) {
        updateLoginObserver()

        lifecycleScope.launch {
            // Collection restarts each time the lifecycle comes back to CREATED, so the
            // ready-to-load call below can run more than once.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    viewModel.state.collectLatest {
                        // A null flag counts as false and hides the overlay.
                        if (it.showLoadingOverlay == true) {
                            binding.loadingView.show()
                        } else {
                            binding.loadingView.hide()
                        }
                    }
                }
                launch {
                    // Calling onReadyToLoad only once this collector is subscribed means events it
                    // emits right away are collected rather than lost.
                    viewModel.events.onSubscription {
                        viewModel.onReadyToLoad(readArguments()?.initialLaunchContext)
                    }.collect { event ->
                        when (event) {
                            is GenericXViewModel.Event.SnackbarEvent ->
                                snackbarHandler.onEvent(binding.webviewContainer, event.snackbar)
                            is GenericXViewModel.Event.LoadUrl -> loadUrl(event.url)
                            GenericXViewModel.Event.Exit -> finish()
                            is GenericXViewModel.Event.Reload -> reloadPage(event.reloadParams)
                        }.let { } // force exhaustive
                    }
                }
            }
        }
    }

    /**
     * Falls back to "generic" when the intent carries no arguments.
     */
    override fun screenName() = readArguments()?.screenName ?: "generic"

    override fun onPreparePage() {
        viewModel.onExitRequested()
    }

    override fun onPageStopped() {
        viewModel.onWebViewLoadTimeout()
    }

    override fun onPreloadPage() {
        viewModel.onPageLoaded()
    }

    override fun requestReload(reloadParams: ReloadParams) {
        viewModel.onReloadRequested(reloadParams)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Replacing the activity intent makes readArguments and updateLoginObserver see the new
        // extras.
        setIntent(intent)
        updateLoginObserver()
        val arguments = readArguments()
        viewModel.onReadyToLoad(arguments?.initialLaunchContext)
    }

    override fun onNativeEvent(event: CapabilityEvents.Event) {
        // Native events are not handled by this screen
    }

    /**
     * Removes any earlier observer from the lifecycle, then gets a fresh behaviour only when
     * arguments exist and require login; otherwise none is kept.
     */
    private fun updateLoginObserver() {
        loginObserver?.also { lifecycle.removeObserver(it) }
        loginObserver = null
        val arguments = readArguments()
        if (arguments != null &&
            arguments.requireLoggedIn
        ) {
            loginObserver = requireLoggedInActivityBehaviorProvider.get()
        }
    }

    private fun readArguments() =
        intent.getParcelableExtraCompat("argument_key", GenericXArguments::class.java)
}
