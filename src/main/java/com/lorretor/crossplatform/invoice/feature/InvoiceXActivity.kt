/*
 * Shows an invoice web page and drives it from InvoiceXViewModel through two Rx subjects. Events
 * from the view model become URL loads, reloads, snackbars or finish(), and state toggles the
 * loading overlay. Page callbacks and reload requests push back into those same subjects. The
 * argument is read on start and again on each new intent.
 */
package com.lorretor.crossplatform.invoice.feature

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import app.bridge2.CapabilityEvents
import com.lorretor.crossplatform.feature.base.WebXActivity
import com.lorretor.crossplatform.invoice.feature.databinding.ActivityInvoicexBinding
import app.media4.getParcelableExtraCompat
import app.snackbar.SnackbarQueue
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import javax.inject.Inject
import com.lorretor.app.editor.ActivityInflater as ActivityLayoutInflater
import app.logging.TagLogTree
import snackbar.Snackbar
import app.viewmodel.ViewModelFactory
import reload.ReloadParams

class InvoiceXActivity : WebXActivity() {

  /**
   * Assigned in createRootLayout; reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var binding: ActivityInvoicexBinding

  @Inject
  lateinit var viewModelProvider: ViewModelFactory<InvoiceXViewModel>

  @Inject
  lateinit var activityInflater: ActivityLayoutInflater

  @Inject
  lateinit var timeoutSnackbar: SnackbarQueue

  /**
   * Created lazily through the injected factory, so viewModelProvider must be injected before
   * first access.
   */
  private val viewModel: InvoiceXViewModel by viewModels { viewModelProvider }

  private val activityLifecycleSubscriptions = CompositeDisposable()

  override fun createRootLayout(): FrameLayout {
    val view = activityInflater.inflate(this, R.layout.activity_invoicex)
    binding = ActivityInvoicexBinding.bind(view)
    return binding.webviewContainer
  }

  override fun onRestoreWebState(savedInstanceState: Bundle?) {
    // uiState replays its latest value, and distinctUntilChanged skips repeats because UiState is
    // a data class compared by value.
    activityLifecycleSubscriptions += viewModel.uiState.distinctUntilChanged().hide().subscribe { uiState ->
      binding.loadingView.visibility = if (uiState.showLoadingOverlay) View.VISIBLE else View.GONE
    }

    // This must subscribe before viewModel.load below: events is a PublishSubject without replay,
    // so a LoadUrl emitted during load would otherwise be dropped.
    activityLifecycleSubscriptions += viewModel.events.subscribe { event ->
      when (event) {
        is InvoiceXViewModel.Event.LoadUrl -> loadUrl(event.url)
        InvoiceXViewModel.Event.Dismiss -> finish()
        is InvoiceXViewModel.Event.Reload -> reloadPage(event.reloadParams)
        is InvoiceXViewModel.Event.SnackbarEvent -> timeoutSnackbar.onEvent(binding.root, event.snackbar)
      }
    }

    // A missing or unreadable argument logs an error and closes the screen instead of loading.
    val args = intent?.getParcelableExtraCompat("argument_key", InvoiceXArgument::class.java)
    if (args != null) {
      viewModel.load(args)
    } else {
      logger.logError(IllegalStateException("Launch Argument was null"))
      finish()
    }
  }

  // No native events are handled on this screen.
  override fun onNativeEvent(event: CapabilityEvents.Event) {
  }

  override fun onPreparePage() {
    // Emitted through events rather than calling finish() directly, so the subscription above
    // performs the close.
    viewModel.events.onNext(InvoiceXViewModel.Event.Dismiss)
  }

  // Shows the timeout snackbar; its action closes the screen.
  override fun onPageStopped() {
    viewModel.events.onNext(
        InvoiceXViewModel.Event.SnackbarEvent(
            viewModel.timeoutSnackbar.createReloadSnackbar { viewModel.events.onNext(InvoiceXViewModel.Event.Dismiss) }
        )
    )
  }

  // The page is ready: hides the loading overlay and dismisses the load-timeout snackbar.
  override fun onPreloadPage() {
    viewModel.uiState.onNext(InvoiceXViewModel.UiState(showLoadingOverlay = false))
    viewModel.events.onNext(InvoiceXViewModel.Event.SnackbarEvent(Snackbar.LoadFailed))
  }

  /**
   * Goes through the view model so the overlay state is reset before the Reload event reaches
   * reloadPage.
   */
  override fun requestReload(reloadParams: ReloadParams) {
    viewModel.reload(reloadParams)
  }

  override fun onDestroyInternal() = activityLifecycleSubscriptions.clear()

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // setIntent is needed because getIntent() would otherwise still return the launch intent, and
    // the old argument would be loaded again.
    setIntent(intent)
    val args = getIntent()?.getParcelableExtraCompat("argument_key", InvoiceXArgument::class.java)
    if (args != null) {
      viewModel.load(args)
    } else {
      logger.logError(IllegalStateException("Launch Argument was null"))
      finish()
    }
  }

  companion object {
    private val logger = TagLogTree(InvoiceXActivity::class.java.simpleName)
  }
}
