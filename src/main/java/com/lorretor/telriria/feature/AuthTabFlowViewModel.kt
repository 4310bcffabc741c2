/*
 * Tracks the Auth Tab flow's progress: whether the browser was opened, whether the flow finished,
 * and any undelivered result. It keeps this in a StateFlow that is mirrored into SavedStateHandle
 * so it survives recreation. Every change goes through updateState, which publishes the new value
 * and saves it in the same step. Finishing happens once: finishWith, onAuthTabDataReceived and
 * onAuthTabCanceled all return early after hasFinished is set. If restoring fails, the flow
 * reports Unhandled and finishes canceled.
 */
package com.lorretor.telriria.feature

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.lorretor.telriria.feature.TelriRiaFinishResult.Canceled
import com.lorretor.telriria.feature.TelriRiaFinishResult.DataReceived
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.parcelize.Parcelize
import app.logging.TagLogTree
import app.provider2.DeepLinkEvent
import app.provider2.DeepLinkHandler

class AuthTabFlowViewModel @AssistedInject constructor(
  private val resultManager: DeepLinkHandler,
  @Assisted private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
  private val mutableState: MutableStateFlow<State>
  val state: StateFlow<State>

  init {
    val restoredState = try {
      // A first start finds nothing stored, so restore returns null and the flow begins from the
      // default State.
      RestoredState(savedStateHandle.restore() ?: State(), false)
    } catch (error: RuntimeException) {
      logger.logWarning(error, "Failed to restore auth tab flow state")
      RestoredState(State(), true)
    }
    mutableState = MutableStateFlow(restoredState.state)
    state = mutableState.asStateFlow()

    // After a failed restore the flow ends as Canceled, so the collecting activity finishes
    // instead of opening a new tab.
    if (restoredState.failedToRestore && !mutableState.value.hasFinished) {
      resultManager.events.onNext(DeepLinkEvent.Unhandled)
      finishWith(Canceled)
    }
  }

  @AssistedFactory
  interface AuthTabFlowViewModelFactory {
    fun createViewModel(savedStateHandle: SavedStateHandle): AuthTabFlowViewModel
  }

  fun onNavigatedToBrowser() {
    updateState {
      copy(hasNavigatedToBrowser = true)
    }
  }

  /**
   * The waiting browser flow gets the redirect URI as the custom tab's result does; an OK without one
   * reaches it as empty, and the screen ends canceled.
   */
  fun onAuthTabDataReceived(data: Uri?) {
    // A callback that arrives after the flow finished is ignored, so the handler sees the data at
    // most once.
    if (state.value.hasFinished) return
    resultManager.handleIntentData(data)
    finishWith(if (data != null) DataReceived(Intent(Intent.ACTION_VIEW, data)) else Canceled)
  }

  fun onAuthTabCanceled() {
    if (state.value.hasFinished) return
    // A cancel is reported to the handler as Unhandled before the screen finishes canceled.
    resultManager.events.onNext(DeepLinkEvent.Unhandled)
    finishWith(Canceled)
  }

  fun clearResult() {
    // The check skips a needless save when no result is pending.
    if (state.value.result != null) {
      updateState { copy(result = null) }
    }
  }

  fun finishWith(result: TelriRiaFinishResult) {
    // Only the first result is kept; later calls leave the stored result unchanged.
    if (state.value.hasFinished) {
      return
    }
    updateState {
      copy(
        hasFinished = true,
        result = result,
      )
    }
  }

  private fun updateState(newState: State.() -> State) {
    val updated = mutableState.value.newState()
    mutableState.value = updated
    savedStateHandle.save(updated)
  }

  /**
   * Must be Parcelable because SavedStateHandle writes it into the saved-state Bundle, which also
   * requires result to be Parcelable.
   */
  @Parcelize
  data class State(
    val hasNavigatedToBrowser: Boolean = false,
    val hasFinished: Boolean = false,
    val result: TelriRiaFinishResult? = null,
  ) : Parcelable

  private data class RestoredState(
    val state: State,
    val failedToRestore: Boolean,
  )

  private fun SavedStateHandle.restore(): State? = get<State>(STATE_KEY)

  private fun SavedStateHandle.save(state: State) = set(STATE_KEY, state)

  companion object {
    const val STATE_KEY = "AuthTabFlowActivity.state"
    private val logger = TagLogTree(AuthTabFlowViewModel::class.java.simpleName)
  }
}
