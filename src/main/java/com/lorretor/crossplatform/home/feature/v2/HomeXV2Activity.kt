/*
 * Hosts the home web page inside the shared web container and turns page and native callbacks into
 * view-model updates. On restore it registers the designs-changed observer, subscribes to the view
 * model's event and state streams, and opens the entry point read from the intent argument. Events
 * run one-shot actions such as finishing, dialogs, snackbars and page loads, while each state
 * picks which loader view is shown. Page and error callbacks cancel the loader job and push loader
 * states, and onResume decides whether navigation analytics go out now, wait, or come with a
 * reload. The view model's isLoading, analyticsPending and isReloading flags are read and written
 * by all of these callbacks.
 */
package com.lorretor.crossplatform.home.feature.v2

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.benchmark.BenchmarkHandler
import app.bridge2.CapabilityEvents
import app.core.inflateLayout
import app.lifecycle.ActivityListener
import app.lifecycle.LifecycleSignal
import navigation.DeepLinkNavigator
import app.rating.MultiMapper
import app.snackbar.SnackbarQueue
import app.snackbar.SnackbarRequest
import app.snackbar.fadeOut
import app.snackbar.setSplashExitAnimation
import app.sync.DesignsChangedObserver
import app.viewmodel.ViewModelFactory
import com.lorretor.crossplatform.common.plugin.WebViewErrorObserver
import com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface
import com.lorretor.crossplatform.feature.base.WebXActivity
import com.lorretor.crossplatform.home.feature.HomeEntryPoint
import com.lorretor.crossplatform.home.feature.HomeXArgument
import com.lorretor.crossplatform.home.feature.R
import com.lorretor.crossplatform.home.feature.databinding.ActivityWebHomeBinding
import f4.b0.ViewHelpers
import featureflags.FeatureFlag
import home.url.HomeRelaunchAction
import home.url.LoaderState
import reload.ReloadParams

class HomeXV2Activity : WebXActivity() {

  companion object {
    const val ZERO_VALUE: Int = 0
  }

  lateinit var activityRouter: DeepLinkNavigator
  lateinit var homeRelaunchHandler: ActivityListener
  lateinit var snackbarHandler: SnackbarQueue
  lateinit var appRelaunchEventBus: LifecycleSignal
  lateinit var designsChangedStore: DesignsChangedObserver
  lateinit var viewModelFactory: ViewModelFactory<HomeXV2ViewModel>
  lateinit var benchmarkHandler: BenchmarkHandler

  lateinit var binding: ActivityWebHomeBinding

  /**
   * The lazy delegate calls viewModelFactory on first access, so the factory must be set before
   * onRestoreWebState or any callback reads viewModel.
   */
  val viewModel by viewModels<HomeXV2ViewModel> { viewModelFactory }

  /**
   * render and onEvent read binding, so they depend on this having run first.
   */
  override fun createRootLayout(): FrameLayout {
    val rootView = inflateLayout(this, R.layout.activity_web_home)
    binding = ActivityWebHomeBinding.bind(rootView)

    return binding.webviewContainer
  }

  override fun onRestoreWebState(savedInstanceState: Bundle?) {
    lifecycle.addObserver(designsChangedStore)

    if (savedInstanceState != null) {
      // restored from saved state, not a fresh launch
      viewModel.navigationTracker.navigationPending.set(true)
    }

    setSplashExitAnimation()

    // Subscribed before openEntryPoint so that events emitted while opening reach onEvent.
    disposables.add(viewModel.eventSubject.subscribe { onEvent(it) })

    // With no argument the screen opens RootHome with no splash and no dialog text; getArgument
    // decodes the intent again for each parameter.
    viewModel.openEntryPoint(
        entryPoint = getArgument()?.entryPoint ?: HomeEntryPoint.RootHome(),
        allowSplash = getArgument()?.useSplashLoader ?: false,
        dialogTitle = getArgument()?.errorTitle,
        dialogBody = getArgument()?.errorMessage,
    )

    // distinctUntilChanged drops a state equal to the last one by HomeState's equals, so repeating
    // OFFLINE_LOADER does not call startPhase1 again.
    disposables.add(
        viewModel.stateSubject
            .distinctUntilChanged()
            .subscribe { render(it) }
    )

    disposables.add(
        appRelaunchEventBus.createdSignal.subscribe { HomeRelaunchAction(this).invoke(Unit) }
    )
  }

  /** The page found the device offline (named as the editor's onPreload). */
  fun onPreload() {
    if (!viewModel.offlineLoaderPolicy.isEnabled()) {
      return
    }
    // Any running loader job is cancelled before the offline loader state is pushed.
    viewModel.loaderJob?.cancel(null)
    viewModel.stateSubject.onNext(HomeXV2ViewModel.HomeState(LoaderState.OFFLINE_LOADER))
  }

  override fun onPreparePage() {
    // Exit reaches onEvent, which finishes the activity.
    viewModel.eventSubject.onNext(HomeXV2ViewModel.Event.Exit)
  }

  override fun onPageStopped() {
    // The snackbar's action reloads with default ReloadParams.
    viewModel.eventSubject.onNext(
        HomeXV2ViewModel.Event.SnackbarEvent(viewModel.snackbarFactory.createReloadSnackbar { viewModel.reload(ReloadParams()) })
    )
  }

  /**
   * isLoading is cleared first and isReloading last; analytics deferred by onResume are sent here
   * with designEdited = true.
   */
  override fun onPreloadPage() {
    viewModel.loaderJob?.cancel(null)
    viewModel.stateSubject.onNext(HomeXV2ViewModel.HomeState(LoaderState.HIDDEN))
    viewModel.eventSubject.onNext(HomeXV2ViewModel.Event.SnackbarEvent(SnackbarRequest.DismissEvent))
    viewModel.isLoading = false
    if (viewModel.analyticsPending) {
      viewModel.sendNavigationAnalytics(designEdited = true)
    }
    viewModel.isReloading = false
  }

  override fun onPreloadReady() {
    // Readiness is ignored, leaving the loader up, whenever isEnabledUnless returns true for the
    // current online state.
    if (viewModel.offlineLoaderPolicy.isEnabledUnless(viewModel.connectivityMonitor.isOnline())) {
      return
    }
    // The page is ready: its load ends (loader hidden, snackbar dismissed, put-off analytics sent), as the base's
    // onPreloadReady ends it for the other screens; this screen's override called nothing else that ends it.
    onPreloadPage()
  }

  override fun requestReload(reloadParams: ReloadParams) {
    viewModel.reload(reloadParams)
  }

  override fun onNativeEvent(event: CapabilityEvents.Event) {
    when (event) {
      is WebViewJavascriptInterface.OfflineStatusDetected -> onPreload()
      is WebViewErrorObserver.WebViewErrorEvent -> {
        // Deferred analytics go out with designEdited = false; the loader job is cancelled only
        // while loading; an offline loader switches to its no-progress form and other loader
        // states stay as they are.
        val stateSubject = viewModel.stateSubject
        if (viewModel.analyticsPending) {
          viewModel.sendNavigationAnalytics(designEdited = false)
        }
        if (viewModel.isLoading) {
          viewModel.loaderJob?.cancel(null)
        }
        if (stateSubject.value?.loaderState == LoaderState.OFFLINE_LOADER) {
          stateSubject.onNext(HomeXV2ViewModel.HomeState(LoaderState.OFFLINE_LOADER_NO_PROGRESS))
        }
      }
      else -> {
        // nothing to handle
      }
    }
  }

  fun getArgument(): HomeXArgument? {
    // Read from the current intent on each call, so after onNewIntent's setIntent it reflects the
    // new intent; null when the mapper gives null.
    return MultiMapper(1).invoke(intent) as HomeXArgument?
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    benchmarkHandler.onNewIntent(this, intent, lifecycleScope)
    // setIntent must come before getArgument, or the old intent's argument would be read.
    setIntent(intent)
    val arg = getArgument()
    val entryPoint = arg?.entryPoint ?: HomeEntryPoint.RootHome()
    // a resume entry point keeps the current page
    if (entryPoint == HomeEntryPoint.Resume) {
      return
    }
    viewModel.openEntryPoint(
        entryPoint = entryPoint,
        allowSplash = arg?.useSplashLoader ?: false,
        dialogTitle = arg?.errorTitle,
        dialogBody = arg?.errorMessage,
    )
  }

  override fun onResume() {
    super.onResume()
    // Reading and then clearing subscribed makes the hint one-shot: a later resume with no new
    // change sees false.
    val designEditedHint = designsChangedStore.subscribed

    designsChangedStore.subscribed = false

    // Example: hint true and the flag not in range gives true, so analytics wait and a reload may
    // start; hint false gives false, so analytics are sent now unless a load is running.
    val eraserCleared = designEditedHint && !flags.isInRange(FeatureFlag.EnableInstantBackFlag)

    val navigationTracker = viewModel.navigationTracker
    navigationTracker.designEdited.set(designEditedHint)

    // Each resume records when home was shown, using the tracker's own clock.
    navigationTracker.homeShownAt.set(navigationTracker.clock.currentTimeMillis())

    // When analytics can't go out now, analyticsPending makes onPreloadPage or the error path send
    // them later.
    if (!eraserCleared && !viewModel.isLoading) {
      viewModel.sendNavigationAnalytics(designEdited = true)
    } else {
      viewModel.analyticsPending = true
    }

    if (eraserCleared) {
      val url = buildReloadUrl(ReloadParams())
      // The built URL is only checked for null; the reload itself uses fresh default ReloadParams.
      if (!viewModel.isLoading && url != null) {
        viewModel.reload(ReloadParams())
      }
    }
  }

  /** The view model's one-shot events (the home branch of the merged dispatcher localexport.HomeActionHandler). */
  private fun onEvent(event: HomeXV2ViewModel.Event) {
    when (event) {
      HomeXV2ViewModel.Event.Exit -> finish()
      is HomeXV2ViewModel.Event.ShowDialog -> event.dialogState.show(this)
      is HomeXV2ViewModel.Event.SnackbarEvent -> snackbarHandler.onEvent(binding.root, event.snackbar)
      is HomeXV2ViewModel.Event.LoadUrl -> loadUrl(event.url)
      is HomeXV2ViewModel.Event.Reload -> reloadPage(event.reloadParams)
      HomeXV2ViewModel.Event.ShowOnboarding -> activityRouter.navigate(this)
      HomeXV2ViewModel.Event.RelaunchPage -> homeRelaunchHandler.onActivityCreated(this)
      // An Empty event opened the editor with no document; the router opens the editor for a document only.
      is HomeXV2ViewModel.Event.Empty -> Unit
    }
  }

  private fun render(state: HomeXV2ViewModel.HomeState) {
    // Each loader state maps to the view to show; HIDDEN instead hides whichever loaders are
    // visible and yields null, so nothing is shown after.
    val target = when (state.loaderState) {
      LoaderState.STATIC_LOADER -> binding.staticLoadingView
      LoaderState.SPLASH_LOADER -> binding.staticLoadingViewSplash
      LoaderState.OFFLINE_LOADER -> binding.offlineLoadingView.also { it.startPhase1() }
      LoaderState.OFFLINE_LOADER_NO_PROGRESS -> {
        binding.offlineLoadingView.also {
          it.cancelAnimators()
          it.progressBar.isVisible = false
        }
      }
      // The emoji loader (EmojiLoadingView) is not in the build: its config and emoji images are in no file of the
      // tree, so the static loader shows in its place.
      LoaderState.EMOJI_LOADER -> binding.staticLoadingView
      LoaderState.HIDDEN -> {
        if (binding.staticLoadingView.isVisible) {
          binding.staticLoadingView.hide()
        }
        if (binding.staticLoadingViewSplash.isVisible) {
          binding.staticLoadingViewSplash.fadeOut()
        }
        if (binding.offlineLoadingView.isVisible) {
          binding.offlineLoadingView.finish()
            .also { binding.offlineLoadingView.fadeOut() }
        }
        null
      }
    }
    // Alpha is set to 1 along with visibility, so the shown view is opaque whatever alpha it was
    // left at.
    target?.also {
      ViewHelpers.setVisibleOrGone(it, true)
      it.alpha = 1F
    }
  }
}
