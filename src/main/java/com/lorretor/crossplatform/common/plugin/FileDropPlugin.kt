/*
 * Answers file-drop polls from the web side by waiting for the next event in the shared
 * FileDropStore and mapping it to a poll response. A lifecycle observer gates delivery to resumed
 * states. It is created in onWebViewDestroy and removed in onDestroy, so a poll needs
 * onWebViewDestroy to have run first. Each poll subscription is added to disposables, and once a
 * poll is answered the store's event is cleared.
 */
package com.lorretor.crossplatform.common.plugin

import androidx.lifecycle.Lifecycle
import app.bridge2.BaseCrossplatformService
import com.lorretor.crossplatform.dto.FileDropHostServiceClientProto.FileDropService
import com.lorretor.crossplatform.dto.FileDropProto.DroppedFileToken
import com.lorretor.crossplatform.dto.FileDropProto.PollFileDropEventRequest
import com.lorretor.crossplatform.dto.FileDropProto.PollFileDropEventResponse
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import app.rx2.LifecycleStateObserver
import scheduling.Schedulers
import rx.filterPresent
import io.reactivex.rxkotlin.subscribeBy
import streams.subscribeWhen
import java.util.Optional

internal class FileDropPlugin(
  private val fileDropStore: FileDropStore,
  private val schedulers: Schedulers,
  options: BaseCrossplatformService.Options
) : BaseCrossplatformService(options), FileDropService {
  /**
   * Null until onWebViewDestroy runs, and null again after onDestroy.
   */
  private var lifecycleObserver: LifecycleStateObserver? = null

  private val pollHandler: Processor<PollFileDropEventRequest, PollFileDropEventResponse> =
      object :
      Processor<PollFileDropEventRequest, PollFileDropEventResponse> {
    override fun process(
      request: PollFileDropEventRequest,
      callback: ResultCallback<PollFileDropEventResponse>,
      ctx: CallContext?
    ) {
      // Throws IllegalArgumentException when no observer is set.
      val observer = requireNotNull(lifecycleObserver)
      disposables.add(
          fileDropStore.eventSubject
              // Drop events are only delivered while the activity is resumed.
              .subscribeWhen(observer.stateSubject.hide().map { it.isAtLeast(Lifecycle.State.RESUMED) })
              .filterPresent()
              .filter {
                // An event with no window id matches every window; otherwise it must come from
                // this activity's task.
                it.windowId == null || it.windowId == activity.taskId
              }
              .observeOn(schedulers.mainThread())
              .map {
                when (it) {
                  is FileDropStore.FileDropState.Dropped -> PollFileDropEventResponse.FileDropSubmittedV2(
                      files = it.items.map { droppedFile ->
                        DroppedFileToken(
                            url = droppedFile.uri,
                            mimeType = droppedFile.mimeType,
                            filename = droppedFile.fileName
                        )
                      }
                  )
                  is FileDropStore.FileDropState.Exited -> PollFileDropEventResponse.FileDropCancelled
                  is FileDropStore.FileDropState.Entered -> PollFileDropEventResponse.FileDropPending
                }
              }
              .firstOrError()
              .onErrorReturnItem(PollFileDropEventResponse.NoFileDropEvent)
              .subscribeBy(onSuccess = {
                callback.onResult(it, null)
                fileDropStore.eventSubject.onNext(Optional.empty())
              })
      )
    }
  }

  override val pollFileDropEvent: Processor<PollFileDropEventRequest,
      PollFileDropEventResponse> get() = pollHandler

  /**
   * Replaces any earlier observer, removing it from the lifecycle, and starts from the
   * lifecycle's current state.
   */
  override fun onWebViewDestroy() {
    val lifecycle = activity.lifecycle
    lifecycleObserver?.let(lifecycle::removeObserver)
    lifecycleObserver = LifecycleStateObserver(lifecycle.currentState)
        .also(lifecycle::addObserver)
  }

  override fun onDestroy() {
    // Detaching and clearing the observer makes any poll after destruction fail at requireNotNull.
    lifecycleObserver?.let(activity.lifecycle::removeObserver)
    lifecycleObserver = null
  }
}
