/*
 * Hosts the editor's web page and the native views layered over it: a stylus ink overlay, loaders
 * and an eyedropper. createRootLayout must run first, because it sets the binding that every later
 * method reads. onRestoreWebState then subscribes to the view model's UI state and events, links
 * the draw event store's stroke streams to the stylus view, and only then calls handleIntent to
 * choose the first URL. Native events from the page and the page lifecycle callbacks push loader
 * and load-failure changes through the view model. They also drive the eyedropper, whose pending
 * request and overlay view live in two fields shared by those handlers.
 */
package com.lorretor.crossplatform.editor.feature.v2

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.lorretor.analytics.protos.events.editor.DrawingEventAnalyticsProto.EditorDrawingShortcutInteractedEventProperties
import com.lorretor.crossplatform.common.plugin.DrawEventStore
import com.lorretor.crossplatform.common.plugin.DrawingShortcut
import com.lorretor.crossplatform.common.plugin.DrawingShortcutEvent
import com.lorretor.crossplatform.common.plugin.DrawingShortcutHandler
import com.lorretor.crossplatform.common.plugin.NavigationDataStore
import com.lorretor.crossplatform.common.plugin.StrokeCancelEvent
import com.lorretor.crossplatform.common.plugin.WebViewErrorObserver
import com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface
import com.lorretor.crossplatform.editor.dto.EditorDocumentContext
import com.lorretor.crossplatform.editor.feature.EditorXLaunchArgs
import com.lorretor.crossplatform.editor.feature.R
import com.lorretor.crossplatform.editor.feature.views.InkView
import databinding.ActivityWebEditorBinding
import com.lorretor.crossplatform.feature.R as FeatureR
import com.lorretor.crossplatform.feature.base.WebXActivity
import com.lorretor.crossplatform.feature.base.WebViewFeatureDependencies as WebXPageHost
import com.lorretor.eyedropper.feature.EyedropperFragment
import com.lorretor.eyedropper.feature.EyedropperView
import com.lorretor.permissions.StoragePermissions
import app.media4.getParcelableExtraCompat
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import app.bridge2.CapabilityEvents as WebXEvents
import app.colorpicker.ColorPickerViewModel as EyedropperViewModel
import app.colorpicker.EmptyColorPickerProps as ExitEyedropperEvent
import app.colorpicker.ComponentHolder as LaunchEyedropperEvent
import app.colorpicker.ColorPickerProps as ShowEyedropperEvent
import app.colorpicker.EyedropperServiceImpl
import featureflags.FeatureFlag
import com.lorretor.app.editor.ActivityInflater
import io.reactivex.rxkotlin.plusAssign
import java.util.UUID
import javax.inject.Inject
import loader.LoaderType
import permissions.PermissionRequester as PermissionsHelper
import app.webflow.WebFlowComponent
import reload.ReloadParams
import app.loadtracking.ScreenshotObserver
import androidx.core.view.isVisible
import app.snackbar.fadeOut
import videoplayer.VideoPlayerViewManager
import app.viewmodel.ViewModelFactory

open class EditorXV2Activity : WebXActivity(), HasAndroidInjector {

  @Inject
  lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Any>

  @Inject
  lateinit var activityInflater: ActivityInflater

  @Inject
  lateinit var viewModelFactory: ViewModelFactory<EditorXV2ViewModel>

  @Inject
  lateinit var storagePermissions: StoragePermissions

  @Inject
  lateinit var permissionsHelper: PermissionsHelper

  @Inject
  lateinit var screenshotLooper: Looper

  @Inject
  lateinit var eyedropperViewModelFactory: ViewModelFactory<EyedropperViewModel>

  @Inject
  lateinit var drawEventStore: DrawEventStore

  @Inject
  lateinit var drawingShortcutHandler: DrawingShortcutHandler

  @Inject
  lateinit var editorPreloadStore: NavigationDataStore

  @Inject
  lateinit var videoPlayerViewManager: VideoPlayerViewManager

  /**
   * Holds the page's launch request from LaunchEyedropperEvent until the eyedropper view model
   * emits an outcome. A new launch overwrites it without answering the earlier holder.
   */
  private var pendingEyedropperEvent: LaunchEyedropperEvent? = null

  /**
   * The overlay added for ShowEyedropperEvent. It is nulled on exit, so a repeated exit event does
   * nothing.
   */
  private var eyedropperView: EyedropperView? = null

  /**
   * Set in createRootLayout. Reading it before that call throws.
   */
  private lateinit var binding: ActivityWebEditorBinding

  /**
   * The factory is read only on the first access to viewModel, so that access must come after
   * injection.
   */
  private val viewModelLazy = viewModels<EditorXV2ViewModel>(
    factoryProducer = { viewModelFactory }
  )
  val viewModel get() = viewModelLazy.value

  private val eyedropperViewModelLazy = viewModels<EyedropperViewModel>(
    factoryProducer = { eyedropperViewModelFactory }
  )

  /**
   * Read once per activity. It decides both the emoji loader's inset listener and the load
   * timeout.
   */
  private val isEmojiLoaderEnabled by lazy { flags.isInRange(FeatureFlag.EnableEmojiLoaderForEditorFlag) }

  final override fun createRootLayout(): FrameLayout {
    val binding = ActivityWebEditorBinding.bind(
      activityInflater.inflate(
        this,
        R.layout.activity_web_editor
      )
    )
    // The local binding shadows the field, so it is stored here for the other methods.
    this.binding = binding

    if (isEmojiLoaderEnabled) {
      // The top inset is padded onto the close button, so it sits below the system bars.
      // The emoji loader (EmojiLoadingView, with its close button) is not in the build: the static loader shows.
      ViewCompat.setOnApplyWindowInsetsListener(binding.emojiLoadingView) { view, insets ->
        view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
        insets
      }
    }

    val stylusView = binding.stylusInkView
    // With the draw service plugin flag on, the stylus view accepts stylus input and the ink
    // view's own drawing is switched off. With it off, stylusInputEnabled is simply false.
    val stylusInputSupported = flags.isInRange(FeatureFlag.EnableDrawServicePluginFlag)
    val inkView = InkView(stylusView.context)
    inkView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    stylusView.inkView = inkView
    stylusView.stylusInputEnabled = stylusInputSupported

    if (stylusInputSupported) {
      inkView.setDrawingEnabled(false)
    }

    // The ink view fills the stylus view.
    stylusView.addView(
      stylusView.inkView,
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )

    // The web view container, not the whole inflated layout, is handed to the base class as the
    // root frame.
    return binding.webviewContainer
  }

  /**
   * Touch events the stylus view recognises as stylus input are intercepted before the web view
   * gets them, while the stylus view shows (the page has set a stroke tool).
   */
  final override fun getTouchInterceptor(): (MotionEvent) -> Boolean =
    { event -> binding.stylusInkView.isVisible && binding.stylusInkView.isStylusEvent(event) }

  final override fun onRestoreWebState(savedInstanceState: Bundle?) {
    // distinctUntilChanged skips a render when the new state equals the previous one.
    disposables += viewModel.uiState.distinctUntilChanged().hide()
      .subscribe { render(it) }

    // Event types not listed here, such as PageStarted, are ignored by this subscriber.
    disposables += viewModel.events.hide()
      .subscribe { event ->
        when (event) {
          is EditorXV2ViewModel.Event.LoadUrl -> loadUrl(event.url)
          is EditorXV2ViewModel.Event.Reload -> reloadPage(event.reloadParams)
          is EditorXV2ViewModel.Event.ShowDialog -> event.dialog.show(this)
          else -> Unit
        }
      }

    // Stroke calls touch views, so these streams are moved to the main thread.
    disposables += drawEventStore.beginStrokeStream
      .observeOn(schedulers.mainThread())
      .subscribe { binding.stylusInkView.beginStroke(it) }

    disposables += drawEventStore.addPointsStream
      .observeOn(schedulers.mainThread())
      .subscribe { binding.stylusInkView.addPoints(it) }

    disposables += drawEventStore.endStrokeStream
      .observeOn(schedulers.mainThread())
      .subscribe { binding.stylusInkView.endStroke(it) }

    // The page's cancel (Draw service) clears the ink: a reset always, a cancel when it names the stroke being drawn.
    disposables += drawEventStore.cancelInputs
      .observeOn(schedulers.mainThread())
      .subscribe { request ->
        val stylusView = binding.stylusInkView
        // Example: a Cancel whose strokeId equals the current stroke's timestamp clears the ink. A
        // Cancel naming any other id leaves it.
        if (request is StrokeCancelEvent.Reset ||
          request is StrokeCancelEvent.Cancel && request.strokeId == stylusView.currentStroke?.timestamp) {
          stylusView.clearStroke()
        }
      }

    // Strokes drawn on the stylus view go back to the store on the io scheduler, off the main
    // thread.
    disposables += binding.stylusInkView.strokeEvents
      .observeOn(schedulers.io())
      .subscribe { drawEventStore.sendStrokeEvent(it) }

    val eyedropperViewModel = eyedropperViewModelLazy.value
    disposables += eyedropperViewModel.events
      .observeOn(eyedropperViewModel.schedulers.mainThread())
      .subscribe {
        // The view gets every event, even when no launch is pending.
        eyedropperView?.handleEvent(it)
        // The eyedropper screen's outcome answers the page's pending color pick.
        pendingEyedropperEvent?.holder?.let { holder ->
          when (it) {
            is EyedropperViewModel.Event.ColorSelected -> holder.onSuccess(EyedropperServiceImpl.Color(it.color))
            EyedropperViewModel.Event.Cancelled -> holder.cancel()
          }
        }
        // Cleared after any event, so only the first outcome after a launch answers the holder.
        pendingEyedropperEvent = null
      }

    videoPlayerViewManager.attach(this, binding.webviewContainer)

    // Runs after the subscriptions above, so the LoadUrl event it emits reaches the events
    // subscriber.
    handleIntent(intent, savedInstanceState)

    ScreenshotObserver(
      contentResolver,
      permissionsHelper,
      storagePermissions,
      screenshotLooper,
      lifecycle
    ) { }
  }

  /**
   * The shell is checked outside the lock, then taken and cleared inside it, so only one caller
   * gets it. A caller that loses the race reads null under the lock and falls back to
   * super.createPageHost().
   */
  final override fun createPageHost(): WebXPageHost {
    val cache = editorPreloadStore
    var preloaded: WebFlowComponent? = null
    // A preloaded page (the EditorPreload service's shell) is used only when the store holds one; otherwise this
    // activity falls back to the default dependencies and loads its own page.
    if (cache.shell != null) {
      synchronized(cache) {
        preloaded = cache.shell
        cache.shell = null
      }
    }
    // The shell is a page host itself (its WebView made already); a null page falls through to the default dependencies.
    return preloaded as WebXPageHost?
      ?: super.createPageHost()
  }

  final override fun saveWebState(outState: Bundle) {
    // handleIntent reads this URL back on recreation, and it takes precedence over the launch
    // arguments.
    outState.putString(CURRENT_URL_KEY, buildReloadUrl(ReloadParams()))
  }

  /**
   * Acts only while the load is still pending. It cancels the loading job and switches to the
   * offline loader; once loaded it does nothing.
   */
  fun onPreload() {
    val viewModel = viewModel
    if (!viewModel.loadTracker.isPending()) {
      return
    }
    viewModel.loadingJob?.cancel(null)
    viewModel.uiState.onNext(
      EditorXV2ViewModel.UiState(
        loaderType = LoaderType.OFFLINE_LOADER
      )
    )
  }

  final override fun onPreparePage() {
    val viewModel = viewModel
    // The timer is reset and stamped before PageStarted goes out, so anything reacting to that
    // event sees a fresh start time.
    val loadTimer = viewModel.loadTimer
    loadTimer.reset()
    loadTimer.startTime.set(loadTimer.clock.currentTimeMillis())
    viewModel.events.onNext(EditorXV2ViewModel.Event.PageStarted)
  }

  final override fun onPageStopped() {
    val viewModel = viewModel
    // Shows a dialog created with a callback that reports a page load failure.
    viewModel.events.onNext(
      EditorXV2ViewModel.Event.ShowDialog(viewModel.dialogFactory.create { viewModel.onPageLoadFailed() })
    )
  }

  final override fun onPreloadPage() {
    viewModel.onPageLoadFailed()
  }

  /**
   * With the skeleton flag off and the page not loaded, this reports failure. With the flag on,
   * the same check moves to EditorSkeletonMounted, so exactly one of the two paths makes it.
   */
  final override fun onPreloadReady() {
    val viewModel = viewModel
    if (viewModel.loadTracker.isLoaded(viewModel.timeProvider.currentTimeMillis()) ||
      viewModel.flags.isInRange(FeatureFlag.EnableEditorSkeletonLoadedEventFlag)
    ) {
      return
    }
    viewModel.onPageLoadFailed()
  }

  final override fun requestReload(reloadParams: ReloadParams) {
    val viewModel = viewModel
    // The Reload event goes out first, then loading restarts with the slow-network flag false.
    viewModel.events.onNext(EditorXV2ViewModel.Event.Reload(reloadParams))
    viewModel.startLoading(false)
  }

  final override fun onNativeEvent(event: WebXEvents.Event) {
    when (event) {
      // The page found the device offline (its lifecycle interface's detectedOfflineStatus).
      is WebViewJavascriptInterface.OfflineStatusDetected -> onPreload()

      is WebViewJavascriptInterface.EditorSkeletonMounted -> {
        val viewModel = viewModel
        // Mirror of onPreloadReady: this reports failure only when the skeleton flag is on and the
        // page is not yet loaded.
        if (!viewModel.loadTracker.isLoaded(viewModel.timeProvider.currentTimeMillis()) &&
          viewModel.flags.isInRange(FeatureFlag.EnableEditorSkeletonLoadedEventFlag)
        ) {
          viewModel.onPageLoadFailed()
        }
      }

      is LaunchEyedropperEvent -> {
        // Stored before the fragment starts, so the eyedropper view model's outcome can answer it.
        pendingEyedropperEvent = event
        // The fragment goes into the web view container, whose id also travels as the "view_id"
        // argument. The back stack entry lets back pop it.
        val eyedropperFragmentContainerId = FeatureR.id.webview_container
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(
          eyedropperFragmentContainerId,
          EyedropperFragment().apply {
            arguments = Bundle().apply {
              putInt("view_id", eyedropperFragmentContainerId)
            }
          },
          "eyedropper"
        )
        transaction.addToBackStack("eyedropper")
        transaction.commit()
      }

      is ShowEyedropperEvent -> {
        val frame = binding.webviewContainer
        val mCurrentEyedropperView = EyedropperView(
          this,
          onColorChanged = event.onColorChanged::send,
          onGestureEnd = event.onGestureEnd::close
        )
        eyedropperView = mCurrentEyedropperView
        frame.addView(mCurrentEyedropperView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // initialValue and currentValue serve as the start coordinates. Only when both are
        // non-null is the view set up at that point; otherwise it is centered.
        val startX = event.initialValue
        val startY = event.currentValue
        if (startX != null && startY != null) {
          mCurrentEyedropperView.setupAt(frame, startX, startY)
        } else {
          mCurrentEyedropperView.attachCentered(frame)
        }
      }

      is ExitEyedropperEvent -> {
        // The exit animation is posted to the container, and the view is removed only when the
        // animation ends. The field is cleared at once, so a new Show can set another view while
        // the old one animates out.
        eyedropperView?.let { mCurrentEyedropperView ->
          binding.webviewContainer.post {
            mCurrentEyedropperView.exit(
              onAnimationEnd = {
                binding.webviewContainer.removeView(mCurrentEyedropperView)
              }
            )
          }
        }
        eyedropperView = null
      }

      is WebViewErrorObserver.WebViewErrorEvent -> {
        val viewModel = viewModel
        val uiState = viewModel.uiState
        // The loading job is cancelled on any web view error. Only an offline loader on screen is
        // swapped for its no-progress variant; other loaders stay as they are.
        viewModel.loadingJob?.cancel(null)
        if (uiState.value?.loaderType == LoaderType.OFFLINE_LOADER) {
          uiState.onNext(
            EditorXV2ViewModel.UiState(
              loaderType = LoaderType.OFFLINE_LOADER_NO_PROGRESS
            )
          )
        }
      }
    }
  }

  private fun handleIntent(intent: Intent, savedInstanceState: Bundle?) {
    // Keeps the newest intent, so getRestartIntent's fallback uses it after onNewIntent.
    this.intent = intent

    // A saved URL wins over the launch arguments and starts loading without the slow-network
    // warning.
    val url = savedInstanceState?.getString(CURRENT_URL_KEY)
    if (url != null) {
      val viewModel = viewModel
      viewModel.events.onNext(EditorXV2ViewModel.Event.LoadUrl(url))
      viewModel.startLoading(false)
      return
    }
    try {
      // A missing extra makes the !! throw a NullPointerException. That exception, like any
      // RuntimeException from building the URL, is caught below and the activity finishes.
      val launchArguments = intent.getParcelableExtraCompat(
        "launch_arguments",
        EditorXLaunchArgs::class.java
      )!!
      val viewModel = viewModel
      val launchMode = launchArguments.mode
      val isReload = launchArguments.showWarningDialogForSlowNetwork
      // showWarningDialogForSlowNetwork is passed straight to startLoading.
      viewModel.startLoading(isReload)
      val initUrl = viewModel.urlProvider.buildUrl(launchMode)
      viewModel.events.onNext(EditorXV2ViewModel.Event.LoadUrl(initUrl))
    } catch (e: RuntimeException) {
      finish()
    }
  }

  private fun render(state: EditorXV2ViewModel.UiState) {
    // Web view visibility follows the state independently of the loader chosen below.
    binding.webviewContainer.isVisible = state.showWebView

    val loader: ViewGroup? = when (state.loaderType) {
      LoaderType.INITIAL_SPINNER -> {
        binding.spinnerLoadingView.apply {
          // The spinner is the logo loader (the editor's own EditorXLoadingView, with its close button, is not in the
          // build).
          show()
          // The inset listener is set again on each spinner render, padding the top by the system
          // bar inset.
          ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
            view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
            insets
          }
        }
      }

      LoaderType.EMOJI_LOADER -> {
        binding.emojiLoadingView.apply {
          show()
        }
      }

      LoaderType.INITIAL_SPINNER_NO_PROGRESS -> {
        binding.spinnerLoadingView.apply {
          show()
          ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
            view.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
            insets
          }
        }
      }

      LoaderType.OFFLINE_LOADER -> {
        binding.offlineLoadingView.apply {
          // Starts the offline loader's first phase.
          startPhase1()
        }
      }

      LoaderType.OFFLINE_LOADER_NO_PROGRESS -> {
        // Stops the animators and hides the progress bar. The view itself is still made visible by
        // the block at the end.
        binding.offlineLoadingView.apply {
          cancelAnimators()
          progressBar.visibility = View.GONE
        }
      }

      LoaderType.NO_LOADER -> {
        // Each loader is hidden only if it is visible. This branch yields null, so nothing is
        // shown afterwards.
        if (binding.spinnerLoadingView.isVisible) {
          val spinnerLoadingView = binding.spinnerLoadingView
          spinnerLoadingView.fadeOut(
            spinnerLoadingView.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
          )
        }
        if (binding.emojiLoadingView.isVisible) {
          val emojiLoadingView = binding.emojiLoadingView
          emojiLoadingView.hide()
        }
        if (binding.offlineLoadingView.isVisible) {
          binding.offlineLoadingView.finish()
          binding.offlineLoadingView.fadeOut()
        }
        null
      }
    }

    // The chosen loader is forced visible and fully opaque, whatever an earlier fade left behind.
    loader?.apply {
      isVisible = true
      alpha = 1F
    }
  }

  /**
   * Gives Dagger this activity's injector for the objects it injects through it.
   */
  final override fun androidInjector(): AndroidInjector<Any> = dispatchingAndroidInjector

  /**
   * Only the reload URL's path is kept, parsed as a Uri into an EditPath document context, with
   * the slow-network flag false. If there is no URL or no path, the current intent is returned.
   */
  override fun getRestartIntent(): Intent = buildReloadUrl(ReloadParams())?.let {
    Uri.parse(it).path?.let { path ->
      val documentPath = Uri.parse(path)
      Intent(this, javaClass).apply {
        putExtra(
          "launch_arguments", EditorXLaunchArgs(
            EditorXLaunchArgs.Mode.DocumentContext(
              EditorDocumentContext.EditPath(documentPath, null, null)
            ),
            false
          )
        )
      }
    }
  } ?: intent // Go to initial intent if you can't get a path from URL

  final override fun dispatchKeyEvent(event: KeyEvent): Boolean {
    val shortcutHandler = drawingShortcutHandler
    // Only a key-down with Ctrl, Shift and Alt all held is checked. Numpad 1 to 4 map to the four
    // shortcuts; other keys map to nothing.
    if (event.action == KeyEvent.ACTION_DOWN &&
      event.isCtrlPressed &&
      event.isShiftPressed &&
      event.isAltPressed
    ) {
      val shortcut = when (event.keyCode) {
        KeyEvent.KEYCODE_NUMPAD_1 -> DrawingShortcut.SWITCH_TO_ERASER
        KeyEvent.KEYCODE_NUMPAD_2 -> DrawingShortcut.SWITCH_TO_PREVIOUS_TOOL
        KeyEvent.KEYCODE_NUMPAD_3 -> DrawingShortcut.TOGGLE_COLOR_PALETTE
        KeyEvent.KEYCODE_NUMPAD_4 -> DrawingShortcut.TOGGLE_INK_ATTRIBUTES
        else -> null
      }
      if (shortcut != null) {
        // One fresh id links the shortcut event to its analytics record.
        val interactionId = UUID.randomUUID().toString()
        shortcutHandler.shortcutEvents.onNext(DrawingShortcutEvent(shortcut, interactionId))
        shortcutHandler.analyticsClient.track(
          EditorDrawingShortcutInteractedEventProperties(
            shortcut.name,
            "triggered",
            interactionId,
            "s_pen"
          ),
          false,
          false
        )
      }
    }
    // The key event is passed on even when it matched a shortcut.
    return super.dispatchKeyEvent(event)
  }

  /** The editor finishing starts the editor-to-home navigation that home's resume tracks. */
  override fun onPause() {
    super.onPause()
    // Runs only when the activity is finishing, not on an ordinary pause.
    if (isFinishing) viewModel.onEditorClosing()
  }

  final override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // With no saved state, the launch arguments of the new intent decide the URL.
    handleIntent(intent, null)
  }

  final override fun getLoadTimeout(): Long {
    // The emoji loader setting doubles the timeout, from 10 to 20, in whatever unit the base class
    // uses.
    return if (isEmojiLoaderEnabled) {
      20
    } else {
      10
    }
  }

  companion object {
    /**
     * The key that saveWebState writes and handleIntent reads.
     */
    private const val CURRENT_URL_KEY = "currentUrl"
  }
}
