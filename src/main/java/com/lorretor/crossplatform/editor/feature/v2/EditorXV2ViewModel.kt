package com.lorretor.crossplatform.editor.feature.v2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.connectivity.ConnectivityMonitor
import app.clock.Clock
import app.snackbar.SnackbarRequest
import featureflags.FeatureFlag
import featureflags.FlagReader
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.deferred2.EditorUrlFactory
import loader.LoaderState
import loader.LoaderType
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import app.partnership.PartnershipState
import reload.ReloadParams
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import subjects.EventSubject
import session.SessionCache
import app.webx.FontSizeFlagChecker as HomeAndEditorLoaderStateHelper
import app.webx.ReloadSnackbarFactory
import app.wiring.EditorToHomeNavigationTracker

class EditorXV2ViewModel(
  private val sessionCache: SessionCache,
  val urlProvider: EditorUrlFactory,
  private val crossplatformConfig: PartnershipState,
  private val editorToHomeNavigationTracker: EditorToHomeNavigationTracker,
  private val timeoutSnackbar: ReloadSnackbarFactory,
  private val connectivityMonitor: ConnectivityMonitor,
  private val homeAndEditorLoaderStateHelper: HomeAndEditorLoaderStateHelper,
  val flags: FlagReader,
  val timeProvider: Clock,
  val dialogFactory: ReloadDialogFactory,
) : ViewModel() {
  private var emitLoadingJob: Job? = null
  val actions: EventSubject<EditorXV2Action> = EventSubject.create()
  val state: BehaviorSubject<EditorState> = BehaviorSubject.createDefault(EditorState())

  init {
    // Paired with endSession in onCleared, so session "a" spans the ViewModel's lifetime.
    sessionCache.startSession("a")
  }

  override fun onCleared() {
    sessionCache.endSession("a")
  }

  fun loaderStateFor(
    isInitialLoading: Boolean,
    isConnected: Boolean,
    hasSettledOnline: Boolean
  ): LoaderState {
    // The base loader is the editor loader when the flag is in range, otherwise the spinner.
    val loaderState = when {
      // Show the editor loader if it is turned on in global flags.
      crossplatformConfig.flags.isInRange(FeatureFlag.HideSpinnerForHomeAndEditorFlag) ->
        LoaderState.EDITOR_LOADER
      // Show the spinner loader as default if editor loader is not turned on in global flag.
      else -> LoaderState.SPINNER_LOADER
    }
    // Branch order matters. The environment flag hides the loader in every case, and the emoji
    // loader is only reached once the offline and unsettled-connectivity cases are ruled out. For
    // example, initial loading with the connectivity loader enabled and hasSettledOnline false
    // shows the base loader even when the emoji flag is on.
    return when {
      crossplatformConfig.isEnvironmentFlagEnabled -> LoaderState.HIDDEN
      // if we're loading, but we know we are offline, show the offline loader if enabled.
      isInitialLoading && homeAndEditorLoaderStateHelper.isEnabledUnless(isConnected) ->
        LoaderState.OFFLINE_LOADER
      // if we're loading and the connectivity state has not settled, show the selected loader.
      isInitialLoading && homeAndEditorLoaderStateHelper.isEnabled() && !hasSettledOnline ->
        loaderState
      // if the flag is on, show the emoji loader.
      flags.isInRange(FeatureFlag.EnableEmojiLoaderForEditorFlag) -> LoaderState.EMOJI_LOADER
      // we're finally settled and not loading anymore, show this instead
      else -> loaderState
    }
  }

  fun hideLoaderAndShowSnackbar() {
    // Cancel the connectivity collector first, or its next emission would overwrite the HIDDEN
    // state.
    emitLoadingJob?.cancel()
    // A fresh EditorState also resets visible to true.
    state.onNext(EditorState(
      loaderState = LoaderState.HIDDEN
    ))
    actions.onNext(
      EditorXV2Action.SnackbarEvent(
        snackbar = SnackbarRequest.DismissEvent
      )
    )
  }

  fun emitLoadingState(loadingState: Boolean) {
    // Reading the current value gives an immediate state before any connectivity change arrives.
    val onlineState = connectivityMonitor.onlineState.value
    val loaderState =
      loaderStateFor(loadingState, onlineState.isOnline, onlineState.hasSettled)
    state.onNext(
      EditorState(
        loaderState = loaderState,
      )
    )
    // Without the connectivity loader, the state is emitted once and never re-evaluated.
    if (!homeAndEditorLoaderStateHelper.isEnabled()) return
    // Only one collector runs at a time; each call replaces the previous loadingState.
    emitLoadingJob?.cancel()
    // Re-evaluate the loader whenever the connectivity state changes
    emitLoadingJob = viewModelScope.launch {
      // The destructuring order must match the online state's component order: online first, then
      // settled.
      connectivityMonitor.onlineState.collect { (isOnline, hasSettled) ->
        state.onNext(
          EditorState(
            loaderState = loaderStateFor(loadingState, isOnline, hasSettled)
          )
        )
      }
    }
  }

  // The screen's side of the model (EditorXV2Activity): its loader, its events and the load of its page.
  val uiState: BehaviorSubject<UiState> = BehaviorSubject.create()
  val events: PublishSubject<Event> = PublishSubject.create()
  val loadTracker = LoadTracker()
  val loadTimer = LoadTimer(timeProvider)
  val loadingJob: Job? get() = emitLoadingJob

  init {
    // The screen's loader follows the loader state that the connectivity and flags choose.
    state.subscribe { uiState.onNext(UiState(loaderType = it.loaderState.toLoaderType(), showWebView = it.visible)) }
  }

  /** Starts a page load: the loader shows until the page reports that it is ready. */
  fun startLoading(isReload: Boolean) {
    loadTracker.start()
    emitLoadingState(!isReload)
  }

  /** The editor is closing: the navigation back to home starts now (home reports it once shown, and tells its page). */
  fun onEditorClosing() = editorToHomeNavigationTracker.editorOpenedAt.set(timeProvider.currentTimeMillis())

  /** The page is ready (or gave up loading): the loader goes and the load counts as ended. */
  fun onPageLoadFailed() {
    loadTracker.end(timeProvider.currentTimeMillis())
    hideLoaderAndShowSnackbar()
  }

  private fun LoaderState.toLoaderType(): LoaderType = when (this) {
    LoaderState.SPINNER_LOADER -> LoaderType.INITIAL_SPINNER
    LoaderState.EDITOR_LOADER -> LoaderType.INITIAL_SPINNER_NO_PROGRESS
    LoaderState.OFFLINE_LOADER -> LoaderType.OFFLINE_LOADER
    LoaderState.EMOJI_LOADER -> LoaderType.EMOJI_LOADER
    LoaderState.HIDDEN -> LoaderType.NO_LOADER
  }

  /** Whether a page load is running, and when the last one ended. */
  class LoadTracker {
    private val endedAt = AtomicReference<Long?>(null)
    fun start() = endedAt.set(null)
    fun end(now: Long) = endedAt.set(now)
    fun isPending(): Boolean = endedAt.get() == null
    fun isLoaded(now: Long): Boolean = endedAt.get()?.let { it <= now } ?: false
  }

  /** When the page began loading (0 before it did). */
  class LoadTimer(val clock: Clock) {
    val startTime = AtomicLong(0)
    fun reset() = startTime.set(0)
  }

  sealed class Event {
    data class LoadUrl(val url: String) : Event()
    data class Reload(val reloadParams: ReloadParams) : Event()
    data class ShowDialog(val dialog: ReloadDialogFactory.ReloadDialog) : Event()
    data object PageStarted : Event()
    /** A back press sent to the model (the left-out merged lambda `NotificationChannelThunk`, case 1). */
    data object BackPressed : Event()
  }

  data class UiState(
    val loaderType: LoaderType = LoaderType.NO_LOADER,
    val showWebView: Boolean = true,
  )

  sealed class EditorXV2Action {
    data class Reload(val reloadParams: ReloadParams) : EditorXV2Action()
    data class LoadUrl(val url: String) : EditorXV2Action()
    data class SnackbarEvent(val snackbar: SnackbarRequest) : EditorXV2Action()
    data object NavigateBack : EditorXV2Action()
    data object Finish : EditorXV2Action()
  }

  data class EditorState(
    val visible: Boolean = true,
    val loaderState: LoaderState = LoaderState.HIDDEN,
  )
}
