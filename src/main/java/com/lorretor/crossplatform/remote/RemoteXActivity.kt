/*
 * Hosts a web page whose address comes from the RemoteXArguments in the launching intent, and
 * mirrors what RemoteXViewModel emits onto the screen. Hooks inherited from WebXActivity forward
 * page lifecycle steps to the view model. The view model answers on two streams that
 * onRestoreWebState subscribes to before it calls loadArguments, so the first events already have
 * a subscriber. Those subscriptions live until onDestroyInternal clears them.
 */
package com.lorretor.crossplatform.remote

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import app.bridge2.CapabilityEvents
import com.lorretor.crossplatform.feature.base.WebXActivity
import com.lorretor.crossplatform.remote.RemoteXViewModel.Event
import com.lorretor.crossplatform.remote.RemoteXViewModel.UiState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import com.lorretor.app.editor.ActivityInflater as ActivityLayoutInflater
import app.media4.getParcelableExtraCompat
import javax.inject.Inject
import com.lorretor.crossplatform.remote.databinding.ActivityRemotexBinding as LogoLoaderHolder
import reload.ReloadParams
import app.snackbar.SnackbarQueue as TimeoutSnackbarHelper
import app.preferences.UserContextManager
import app.viewmodel.ViewModelFactory

class RemoteXActivity : WebXActivity() {

  @Inject
  lateinit var activityInflater: ActivityLayoutInflater

  @Inject
  lateinit var viewModelStoreOwner: UserContextManager

  @Inject
  lateinit var timeoutSnackbarHelper: TimeoutSnackbarHelper

  @Inject
  lateinit var argumentsHolder: ViewModelFactory<RemoteXViewModel>

  /**
   * Created lazily through the injected factory on first access, so argumentsHolder must be
   * injected before anything reads viewModel.
   */
  private val viewModel: RemoteXViewModel by viewModels<RemoteXViewModel> { argumentsHolder }

  /**
   * Set in createRootLayout. updateUiState and handleEvent read it, and reading it before that
   * call throws because it is lateinit.
   */
  lateinit var binding: LogoLoaderHolder

  /**
   * Holds the uiState and events subscriptions made in onRestoreWebState so that onDestroyInternal
   * can dispose them together.
   */
  private val destroyDisposables = CompositeDisposable()

  /**
   * Inflates the layout through the injected inflater, keeps its binding, and hands back the
   * container that holds the web content.
   */
  override fun createRootLayout(): FrameLayout {
    val currentBinding = LogoLoaderHolder.bind(activityInflater.inflate(this, R.layout.activity_remotex))
    binding = currentBinding
    return binding.webviewContainer
  }

  override fun onRestoreWebState(savedInstanceState: Bundle?) {
    // distinctUntilChanged compares UiState by data-class equality, so two reloads under the same
    // flags redraw only once; hide() stops subscribers from casting the stream back to a subject.
    destroyDisposables += viewModel.uiState.distinctUntilChanged().hide().subscribe(::updateUiState)
    destroyDisposables += viewModel.events.subscribe(::handleEvent)
    // The extra comes back nullable; loadArguments turns null into Event.Empty, which closes the
    // screen.
    viewModel.loadArguments(intent.getParcelableExtraCompat("argument_key", RemoteXArguments::class.java))
  }

  override fun onPreparePage() {
    viewModel.events.onNext(Event.Empty)
  }

  /**
   * A stopped page asks the view model for the timeout snackbar, which offers a reload.
   */
  override fun onPageStopped() {
    viewModel.timeout()
  }

  override fun onPreloadPage(){
    viewModel.preloadPage()
  }


  override fun requestReload(reloadParams: ReloadParams) {
    viewModel.reload(reloadParams)
  }

  override fun onNativeEvent(event: CapabilityEvents.Event) {
    // Ignore
  }

  private fun updateUiState(uiState: UiState) {
    // Showing a shown loader or hiding a hidden one changes nothing, so repeated states do not
    // restart it.
    if (uiState.showLoadingOverlay) binding.loadingView.show() else binding.loadingView.hide()
  }

  /**
   * Carries out each command from the view model on this activity.
   */
  private fun handleEvent(event: Event) {
    when (event) {
      is Event.LoadUrl -> loadUrl(event.url)
      is Event.Reload -> reloadPage(event.reloadParams)
      // Nothing to load (no arguments) or the page asks to close: the screen closes.
      Event.Empty -> finish()
      is Event.SnackbarEvent -> timeoutSnackbarHelper.onEvent(binding.webviewContainer, event.snackbar)
    }
  }

  override fun onDestroyInternal() = destroyDisposables.clear()

  /**
   * setIntent makes later getIntent calls return the new intent, so a reused activity loads the
   * new URI with its existing view model and subscriptions.
   */
  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    setIntent(intent)
    viewModel.loadArguments(getIntent().getParcelableExtraCompat("argument_key", RemoteXArguments::class.java))
  }
}
