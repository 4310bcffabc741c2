/*
 * Keeps the custom tab flow's state in a StateFlow mirrored into the SavedStateHandle, so a
 * recreated activity can still receive the browser's response. State is Parcelable with a
 * hand-written field order. restoredState reads it once at construction and records whether
 * reading failed. finishWith and handleResultUri end the flow, and both do nothing once
 * hasFinished is set. The assisted factory lets injection supply DeepLinkHandler while the
 * activity supplies the handle.
 */
package com.lorretor.telriria.feature

import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import android.util.Log
import app.provider2.DeepLinkHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger

class CustomTabFlowViewModel @AssistedInject constructor(
  val resultManager: DeepLinkHandler,
  @Assisted val savedStateHandle: SavedStateHandle
) : ViewModel() {

  data class State(
    // The initial request to launch a custom tab
    val customTabRequestUri: Uri? = null,
    // true once the request has been delivered to the custom tab.
    val hasNavigatedToBrowser: Boolean = false,
    // True once the activity has been paused after navigating to the browser.
    val isCancellable: Boolean = false,
    // true once the flow has finished with a result.
    val hasFinished: Boolean = false,
    // the result to return to our parent controller
    val result: TelriRiaFinishResult? = null,
  ) : Parcelable {
    /**
     * Fields must be read in the order writeToParcel writes them: request Uri, three booleans
     * stored as ints, then the result. Changing one side alone misreads saved state.
     */
    class StateCreator : Parcelable.Creator<State> {
      override fun createFromParcel(parcel: Parcel): State {
        return State(
          parcel.readParcelable(State::class.java.classLoader),
          parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0,
          parcel.readParcelable(State::class.java.classLoader),
        )
      }

      override fun newArray(size: Int): Array<State?> {
        return arrayOfNulls(size)
      }
    }

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeParcelable(customTabRequestUri, flags)
      // Booleans are stored as 1 or 0 and read back as != 0.
      parcel.writeInt(if (hasNavigatedToBrowser) 1 else 0)
      parcel.writeInt(if (isCancellable) 1 else 0)
      parcel.writeInt(if (hasFinished) 1 else 0)
      parcel.writeParcelable(result, flags)
    }
    companion object {
      @JvmField val CREATOR: Parcelable.Creator<State> = StateCreator()
    }
  }

  data class RestoredState(
    val state: State,
    val failedToRestore: Boolean
  )

  sealed class LaunchArgs {
    class ViewIntentArgs(val uri: Uri?) : LaunchArgs()
    class UrlArgs(val url: String) : LaunchArgs()
  }

  /**
   * A missing key gives a default State with failedToRestore false, as on a first launch. A saved
   * value that cannot be read raises a RuntimeException, which is caught so the view model still
   * builds, with failedToRestore true so the activity cancels.
   */
  val restoredState: RestoredState = try {
    RestoredState(savedStateHandle.get<State?>(STATE_KEY) ?: State(), false)
  } catch (e: RuntimeException) {
    LOG.log(Log.WARN, e, "Failed to restore custom tab flow state")
    RestoredState(State(), true)
  }

  /**
   * The flow is seeded once from restoredState. Later writers must mirror each new value into
   * savedStateHandle themselves.
   */
  val stateFlow = MutableStateFlow(restoredState.state)
  val state: StateFlow<State> = stateFlow.asStateFlow()

  fun finishWith(result: TelriRiaFinishResult) {
    if (state.value.hasFinished) {
      return
    }
    // Clearing the pending request stops the collector from opening the tab again. The result it
    // sets is what the activity passes to setResult.
    stateFlow.value = stateFlow.value.copy(
      customTabRequestUri = null,
      hasFinished = true,
      result = result
    ).also { savedStateHandle[STATE_KEY] = it }
  }

  /**
   * A null Uri is passed on unchanged, giving DataReceived with an Intent whose data is null.
   */
  fun handleResultUri(resultUri: Uri?) {
    if (state.value.hasFinished) { // prevent re-entry / duplicate results
      return
    }
    LOG.info("result url=$resultUri")
    // The handler is notified before the state changes, while hasFinished is still false.
    resultManager.handleIntentData(resultUri)
    finishWith(
      TelriRiaFinishResult.DataReceived(
        Intent().setData(resultUri)
      )
    )
  }

  @AssistedFactory
  interface ViewModelFactory {
    fun create(
      savedStateHandle: SavedStateHandle
    ): CustomTabFlowViewModel
  }

  companion object {
    const val STATE_KEY = "CustomTabFlowActivity.state"
    val LOG = Logger(CustomTabFlowViewModel::class.java.simpleName)
  }
}
