package com.lorretor.crossplatform.home.feature.v2

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.appupdate.ActionConsumer
import app.benchmark.BenchmarkHandler
import app.bridge2.CapabilityEvents
import app.core.ActivityLayoutInflater
import app.dispatch.SnackbarRetryAction
import app.feature.ConsumerAdapter
import app.lifecycle.ActivityListener
import app.lifecycle.LifecycleSignal
import navigation.DeepLinkNavigator
import app.rating.MultiMapper
import app.snackbar.SnackbarQueue
import app.snackbar.ViewUtils2
import app.snackbar.fadeOut
import app.snackbar.setSplashExitAnimation
import app.sync.DesignsChangedObserver
import app.viewmodel.ViewModelFactory
import com.lorretor.common.feature.base.BaseActivity
import com.lorretor.crossplatform.common.plugin.WebViewErrorObserver
import com.lorretor.crossplatform.feature.base.WebXActivity
import com.lorretor.crossplatform.home.feature.HomeEntryPoint
import com.lorretor.crossplatform.home.feature.HomeXArgument
import com.lorretor.crossplatform.home.feature.R
import featureflags.FeatureFlag2
import home.url.HomeRelaunchAction
import home.url.LoaderState
import home.url.RenderConsumer
import localexport.HomeActionHandler
import localexport.LocalVideoBinder
import reload.ReloadParams
import ui.insets.InsetsPadder
import ui.loading.LoadingViewBinding
import ui.snackbar.Snackbar2

class HomeXV2Activity : WebXActivity() {

  companion object {
    const val ZERO_VALUE: Int = 0
  }

  lateinit var activityInflater: ActivityLayoutInflater
  lateinit var uiEventBus: DeepLinkNavigator
  lateinit var webViewBridge: ActivityListener
  lateinit var benchmarkTracker: SnackbarQueue
  lateinit var appRelaunchEventBus: LifecycleSignal
  lateinit var designsChangedStore: DesignsChangedObserver
  lateinit var viewModelFactory: ViewModelFactory<HomeXV2ViewModel>
  lateinit var benchmarkHandler: BenchmarkHandler
  lateinit var videoPlayerViewManager: LocalVideoBinder

  lateinit var binding: LoadingViewBinding

  val viewModel by viewModels<HomeXV2ViewModel> { viewModelFactory }

  override fun createRootLayout(): FrameLayout {
    val rootView = activityInflater.inflateLayout(this, R.layout.activity_web_home)
    binding = LoadingViewBinding.bind(rootView)

    ViewCompat.setOnApplyWindowInsetsListener(binding.emojiLoadingView.binding.contentContainer, InsetsPadder())
    return binding.webviewContainer
  }

  override fun onRestoreWebState(savedInstanceState: Bundle?) {
    lifecycle.addObserver(designsChangedStore)

    // A non-null bundle means the activity is being recreated, so navigation is marked pending.
    if (savedInstanceState != null) {
      // restored from saved state, not a fresh launch
      viewModel.navigationTracker.navigationPending.set(true)
    }

    setSplashExitAnimation()

    disposables.add(viewModel.eventSubject.subscribe(ConsumerAdapter(HomeActionHandler(this, 3), 2)))

    videoPlayerViewManager.bind(this, binding.webviewContainer)

    // With no argument, the root home is opened without the splash loader and with no error text.
    viewModel.openEntryPoint(
        entryPoint = getArgument()?.entryPoint ?: HomeEntryPoint.RootHome(),
        useSplashLoader = getArgument()?.useSplashLoader ?: false,
        errorTitle = getArgument()?.errorTitle,
        errorMessage = getArgument()?.errorMessage,
    )

    disposables.add(
        viewModel.stateSubject
            .distinctUntilChanged()
            .subscribe(RenderConsumer(::render))
    )

    disposables.add(
        appRelaunchEventBus.relaunchEvents.subscribe(MultiMapper(HomeRelaunchAction(this), 1))
    )
  }

  override fun onPreload() {
    // The offline loader is shown only when the policy allows it; otherwise the current loader
    // stays.
    if (!viewModel.offlineLoaderPolicy.shouldShow()) {
      return
    }
    viewModel.loaderJob?.cancel(null)
    viewModel.stateSubject.onNext(HomeXV2ViewModel.HomeState(LoaderState.OFFLINE_LOADER))
  }

  override fun onPreparePage() {
    viewModel.eventSubject.onNext(HomeXV2ViewModel.Event.Close)
  }

  override fun onPageStopped() {
    viewModel.eventSubject.onNext(
        HomeXV2ViewModel.Event.ShowSnackbar(viewModel.snackbarFactory.create(SnackbarRetryAction(viewModel, 2)))
    )
  }

  override fun onPreloadPage() {
    viewModel.loaderJob?.cancel(null)
    viewModel.stateSubject.onNext(HomeXV2ViewModel.HomeState(LoaderState.HIDDEN))
    viewModel.eventSubject.onNext(HomeXV2ViewModel.Event.ShowSnackbar(Snackbar2.Dismiss))
    viewModel.isLoading = false
    // Analytics put off by onResume are sent here once the page has loaded.
    if (viewModel.analyticsPending) {
      viewModel.sendNavigationAnalytics(isEditorToHome = true)
    }
    viewModel.isReloading = false
  }

  override fun onPreloadReady() {
    // While the policy keeps the offline loader for the current connectivity, the loader is not
    // hidden and the snackbar is not dismissed.
    if (viewModel.offlineLoaderPolicy.shouldKeep(viewModel.connectivityMonitor.status())) {
      return
    }
    viewModel.stateSubject.onNext(HomeXV2ViewModel.HomeState(LoaderState.HIDDEN))
    viewModel.eventSubject.onNext(HomeXV2ViewModel.Event.ShowSnackbar(Snackbar2.Dismiss))
  }

  override fun reload(reloadParams: ReloadParams) {
    viewModel.reload(reloadParams)
  }

  override fun onNativeEvent(event: CapabilityEvents.Event) {
    when (event) {
      is WebViewErrorObserver.WebViewErrorEvent -> {
        val stateSubject = viewModel.stateSubject
        if (viewModel.analyticsPending) {
          viewModel.sendNavigationAnalytics(isEditorToHome = false)
        }
        // The loader job is cancelled only while a load is in progress.
        if (viewModel.isLoading) {
          viewModel.loaderJob?.cancel(null)
        }
        // On an error, only the offline loader is switched to its no-progress variant; other
        // loader states are left showing.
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
    return BaseActivity.readArgument(intent, ActionConsumer(1)) as HomeXArgument?
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    benchmarkHandler.onNewIntent(this, intent, lifecycleScope)
    // setIntent must come before getArgument, which reads the current intent, or the previous
    // launch's argument would be used.
    setIntent(intent)
    val arg = getArgument()
    val entryPoint = arg?.entryPoint ?: HomeEntryPoint.RootHome()
    // a resume entry point keeps the current page
    if (entryPoint == HomeEntryPoint.Resume) {
      return
    }
    viewModel.openEntryPoint(
        entryPoint = entryPoint,
        useSplashLoader = arg?.useSplashLoader ?: false,
        errorTitle = arg?.errorTitle,
        errorMessage = arg?.errorMessage,
    )
  }

  override fun onResume() {
    super.onResume()
    val designEditedHint = designsChangedStore.subscribed

    // Reading the flag and then clearing it means each change it records is acted on by one resume
    // only; the next resume starts from false unless a new change arrives.
    designsChangedStore.subscribed = false

    // With EnableInstantBack on, an edited design never forces a reload here, so analytics can
    // still be sent straight away.
    val eraserCleared = designEditedHint && !flags.isEnabled(FeatureFlag2.EnableInstantBack)

    val navigationTracker = viewModel.navigationTracker
    navigationTracker.designEdited.set(designEditedHint)

    // Stamp the time home is shown before any analytics are sent from this method, so those
    // analytics see this resume's time.
    navigationTracker.homeShownAt.set(navigationTracker.clock.currentTimeMillis())

    // Analytics are deferred while a forced reload is due or a load is running; onPreloadPage or a
    // WebView error later sends them once analyticsPending is set.
    if (!eraserCleared && !viewModel.isLoading) {
      viewModel.sendNavigationAnalytics(isEditorToHome = true)
    } else {
      viewModel.analyticsPending = true
    }

    if (eraserCleared) {
      val url = reloadUrl(ReloadParams())
      // No reload is started while one is already loading, or when no reload URL can be built.
      if (!viewModel.isLoading && url != null) {
        viewModel.reload(ReloadParams())
      }
    }
  }

  /**
   * Each state makes one loader view visible at full alpha; HIDDEN yields no target and instead
   * fades or hides every loader currently visible.
   */
  private fun render(state: HomeXV2ViewModel.HomeState) {
    val target = when (state.loaderState) {
      LoaderState.RESUMING -> binding.staticLoadingView
      LoaderState.BUFFERING -> binding.staticLoadingViewSplash
      LoaderState.OFFLINE_LOADER -> binding.offlineLoadingView.also { it.startPhase1() }
      LoaderState.OFFLINE_LOADER_NO_PROGRESS -> {
        binding.offlineLoadingView.also {
          it.cancelAnimators()
          it.progressBar.isVisible = false
        }
      }
      LoaderState.EMOJI -> binding.emojiLoadingView.also { it.showRandomEmoji(false, false) }
      LoaderState.HIDDEN -> {
        if (ViewUtils2.isVisible(binding.staticLoadingView)) {
          binding.staticLoadingView.hide()
        }
        if (ViewUtils2.isVisible(binding.staticLoadingViewSplash)) {
          binding.staticLoadingViewSplash.fadeOut()
        }
        // finish runs before fadeOut so the offline loader ends its progress before fading.
        if (ViewUtils2.isVisible(binding.offlineLoadingView)) {
          binding.offlineLoadingView.finish()
            .also { binding.offlineLoadingView.fadeOut() }
        }
        if (binding.emojiLoadingView.visible) {
          val emojiLoadingView = binding.emojiLoadingView
          emojiLoadingView.fadeOut()
          emojiLoadingView.animator.cancel()
          emojiLoadingView.emojiJob?.cancel(null)
        }
        null
      }
    }
    // Alpha is reset to 1 because an earlier fadeOut may have left the view transparent.
    target?.also {
      ViewUtils2.setVisible(it, true)
      it.alpha = 1F
    }
  }
}
