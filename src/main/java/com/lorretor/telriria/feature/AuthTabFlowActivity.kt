/*
 * Launches an Auth Tab for the URL, redirect host and redirect path taken from the starting
 * intent, then hands its outcome back to the caller as the activity result. The flow's state lives
 * in the view model, and the activity collects it only while resumed. A state that is neither
 * navigated nor finished triggers one launch. A pending result is cleared, set as the activity
 * result, and the activity finishes. The launcher's callback passes the tab's outcome into the
 * view model, which emits the next state.
 */
package com.lorretor.telriria.feature

import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.browser.auth.AuthTabIntent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import com.lorretor.telriria.feature.TelriRiaFinishResult.Canceled
import com.lorretor.telriria.feature.TelriRiaFinishResult.DataReceived
import com.lorretor.common.feature.base.BaseActivity
import app.media4.getParcelableExtraCompat
import javax.inject.Inject
import kotlinx.coroutines.launch

class AuthTabFlowActivity : BaseActivity() {
  /**
   * Builds the view model with a SavedStateHandle, so the flow's progress survives the activity
   * being recreated.
   */
  @Inject lateinit var viewModelFactory: AuthTabFlowViewModel.AuthTabFlowViewModelFactory
  private val viewModel: AuthTabFlowViewModel by viewModels(factoryProducer = { ActivityViewModelFactory() })

  /**
   * Registered as a field initializer because result launchers must be registered before the
   * activity reaches STARTED.
   */
  private val authTabLauncher =
    AuthTabIntent.registerActivityResultLauncher(this) {
      if (it.resultCode == RESULT_OK) {
        // Any result code other than OK is handled as canceled so the activity finishes.
        viewModel.onAuthTabDataReceived(it.resultUri)
      } else {
        viewModel.onAuthTabCanceled()
      }
    }

  override fun onCreateInternal(extras: Bundle?) {
    lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.RESUMED) {
        viewModel.state.collect { state ->
          if (!state.hasNavigatedToBrowser && !state.hasFinished) {
            // navigateToTelriRia marks the state as navigated before launching, so later resumes
            // and re-emissions do not open a second tab.
            navigateToTelriRia()
          }
          state.result?.let {
            // Clearing first means the clear re-emits a state with a null result, so the same
            // result is not delivered twice.
            viewModel.clearResult()
            when (it) {
              Canceled -> setResult(RESULT_CANCELED)
              is DataReceived -> setResult(RESULT_OK, it.dataIntent)
            }
            finish()
          }
        }
      }
    }
  }

  private fun navigateToTelriRia() {
    // Each required extra that is missing throws IllegalArgumentException, failing the screen
    // instead of launching with incomplete data.
    val uri =
      requireNotNull(intent.getParcelableExtraCompat("URL", Uri::class.java)) {
        "AuthTabFlowActivity was started without URL"
      }
    val redirectHost =
      requireNotNull(intent.getStringExtra("REDIRECT_HOST")) {
        "AuthTabFlowActivity was started without REDIRECT_HOST"
      }
    val redirectPath =
      requireNotNull(intent.getStringExtra("REDIRECT_PATH")) {
        "AuthTabFlowActivity was started without REDIRECT_PATH"
      }
    viewModel.onNavigatedToBrowser()
    AuthTabIntent.Builder()
      .build()
      .launch(authTabLauncher, uri, redirectHost, redirectPath)
  }

  private inner class ActivityViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
      with(viewModelFactory) {
        // Returns the assisted-factory view model whatever modelClass is asked for, with state
        // tied to this activity's saved state.
        createViewModel(extras.createSavedStateHandle())
      } as T
  }

  override fun updateOrientation() {
    // Orientation is left unchanged.
  }
}
