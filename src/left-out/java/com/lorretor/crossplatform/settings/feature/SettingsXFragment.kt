/*
 * Shows the web settings screen in a web view and ties the view model's event streams to screen
 * actions. Android calls onAttach before onCreate, and this class depends on that order. onAttach
 * builds the web view and its SettingsXViewHolder, subscribes the view model's handlers to web and
 * session events, and subscribes the holder to loadContextSubject. onCreate then starts load
 * tracking and emits the launch context. onCreateView moves the long-lived web view into the new
 * container and hides it while loading. onDestroy disposes the view model's subscriptions.
 */
package com.lorretor.crossplatform.settings.feature

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.analytics.screens.Screen
import app.core.base.tracking.events.AnalyticsTracker
import app.core.base.ui.back.BackPressHandler
import app.core.telemetry.client.events.mobile.BackPressedEvent
import app.core.web.settings.feature.SettingsXViewHolder
import app.core.web.settings.feature.SettingsXViewHolderFactory
import app.core.web.settings.feature.SettingsXViewModel
import app.core.web.ui.databinding.WebviewContainerLayoutBinding
import com.lorretor.common.feature.base.BaseFragment
import com.lorretor.crossplatform.editor.dto.SettingsXLaunchContext
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject

class SettingsXFragment : BaseFragment(), BackPressHandler {

    @Inject
    lateinit var viewModel: SettingsXViewModel

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var viewHolderFactory: SettingsXViewHolderFactory

    /**
     * Records the back press and stops the load tracker, then returns false so the activity still
     * performs its default back navigation.
     */
    override fun handleOnBackPressed(): Boolean {
        viewModel.analyticsClient.trackBack(BackPressedEvent(Screen.WEB_SETTINGS.name))
        viewModel.loadTracker.stop()
        return false
    }

    lateinit var binding: WebviewContainerLayoutBinding

    /**
     * Stays null until onAttach; onCreateView and onActivityResult skip their web view work while
     * it is null.
     */
    var webviewPresenter: SettingsXViewHolder? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val factory = viewHolderFactory
        val activity = requireActivity()
        val lifecycle = lifecycle
        val webviewFactory = factory.webviewFactory
        with(viewModel) {
            // Inside with(viewModel), disposables is the view model's container, which onDestroy
            // disposes.
            disposables += services.webxServices.webEvents.closeEvents.subscribeBy(onNext = {
                onClose()
            })
            disposables += services.webxServices.webEvents.backEvents.subscribeBy(onNext = {
                onBack()
            })
            // Web reload requests and team switches both lead to reload; the team switch value is
            // mapped to Unit so the two streams share one type for merge.
            disposables += Observable.merge(
                services.webxServices.webEvents.reloadEvents,
                services.teamService.switchTeamSubject.hide().map { Unit }
            ).subscribeBy(onNext = { reload() })
            // Logouts and API request errors are treated alike, both ending in onAuthError.
            disposables += Observable.merge(
                services.webxServices.authEvents.logoutEvents,
                services.webxServices.apiErrorProvider.requestErrorSubject.hide()
            ).subscribeBy(onNext = { onAuthError() })
        }
        val webView = webviewFactory.create(activity, viewModel.services)
        lifecycle.addObserver(WebviewLifecycleObserver(webView))
        val presenter = SettingsXViewHolder(
            webView,
            factory.urlProvider,
            factory.schedulers
        ).apply {
            // Loads each launch context emitted on the subject; this subscription is made in
            // onAttach, so it already exists when onCreate emits the first context.
            disposables += viewModel.loadContextSubject.hide().subscribeBy(onNext = { launchContext ->
                load(launchContext)
            })
            // Key events raised in the web view are handed to the view model.
            webView.view.keyEventInterceptor = { event -> viewModel.onKeyEvent(event) }
        }
        webviewPresenter = presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to the ROOT launch context.
        val arguments = arguments?.getParcelable<SettingsXArguments>("argument_key")
                ?: SettingsXArguments(SettingsXLaunchContext.ROOT)
        val launchContext = arguments.launchContext
        with(viewModel) {
            loadTracker.start()
            stateUpdated.trackOpen(Screen.WEB_SETTINGS)
            loadContextSubject.onNext(launchContext)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = WebviewContainerLayoutBinding.inflate(
            inflater,
            container,
            false
        )
        // The web view is created once in onAttach and outlives each view hierarchy, so it must
        // leave its old parent before being added here; a view with a parent cannot be added to
        // another one.
        webviewPresenter?.let {
            (it.webView.view.parent as? ViewGroup)?.removeView(it.webView.view)
            binding.container.addView(it.webView.view)
        }

        // INVISIBLE hides the web view while loading but keeps its layout space.
        disposables += viewModel.showLoadingSubject.hide().subscribeBy(onNext = { showLoading ->
            binding.container.visibility = if (showLoading) View.INVISIBLE else View.VISIBLE
        })
        disposables += viewModel.openExternalUrl.subscribeBy(onNext = { startActivity(it) })

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.disposables.dispose()
        // The tracker is cancelled here, whereas a back press stops it.
        viewModel.loadTracker.cancel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Activity results reach the web view's delegate only once the presenter exists.
        webviewPresenter?.let {
            it.webView.activityResultDelegate.onActivityResult(
                requestCode,
                resultCode,
                data
            )
        }
    }
}
