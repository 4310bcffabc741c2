/*
 * answers polls from the cross-platform side with the next file drop event from FileDropStore.
 * Store state passes through lifecycle gating and the task filter into fileDropEvents. Each poll
 * takes the first such event, maps it to a response on the io scheduler and replies. It then
 * resets the store to absent, so each event is handed out once. A poll whose stream fails, or ends
 * without an event, gets NoFileDropEvent
 */
package com.lorretor.crossplatform.common.plugin

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.lorretor.common.rx.RxLifecycleEventObserver
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.FileDropHostServiceClientProto
import com.lorretor.crossplatform.dto.FileDropProto.DroppedFileToken
import com.lorretor.crossplatform.dto.FileDropProto.PollFileDropEventRequest
import com.lorretor.crossplatform.dto.FileDropProto.PollFileDropEventResponse
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import scheduling.Schedulers
import rx.filterPresent
import rx.subscribeWhile
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler
import util.Optional

class FileDropServicePlugin(
  activity: AppCompatActivity,
  rxLifecycleObserver: RxLifecycleEventObserver,
  fileDropStore: FileDropStore,
  val schedulers: Schedulers,
  options: CrossplatformGeneratedService.Options,
) : FileDropHostServiceClientProto.FileDropService(options) {

  // store events are only delivered while the activity is resumed
  val fileDropEvents = fileDropStore.state
    .subscribeWhile(rxLifecycleObserver.lifecycle.hide().map(IsResumedFilter))
    .filterPresent()
    .filter(TaskIdFilter(activity))

  /**
   * each request subscribes afresh, so a poll stays open until some event passes all the filters
   */
  val pollFileDropEventHandler =
    object : ServiceHandler<PollFileDropEventRequest, PollFileDropEventResponse> {
      override fun process(
        request: PollFileDropEventRequest,
        callback: ServiceCallback<PollFileDropEventResponse>,
        serviceContext: ServiceContext?,
      ) {
        // firstOrError turns a stream that ends before any event into an error, and
        // onErrorReturnItem maps that or any upstream error to NoFileDropEvent, so only onSuccess
        // is ever reached
        disposables += fileDropEvents
          .observeOn(schedulers.io())
          .map(ResponseMapper)
          .firstOrError()
          .onErrorReturnItem(PollFileDropEventResponse.NoFileDropEvent)
          .subscribeBy(onSuccess = ResponseCallback(callback, fileDropStore))
      }
    }

  override fun getPollFileDropEvent(): ServiceHandler<PollFileDropEventRequest, PollFileDropEventResponse> =
    pollFileDropEventHandler

  object IsResumedFilter : (Lifecycle.State) -> Boolean {
    /**
     * RESUMED is the highest lifecycle state, so only the resumed state yields true
     */
    override fun invoke(lifecycleState: Lifecycle.State): Boolean =
      lifecycleState.isAtLeast(Lifecycle.State.RESUMED)
  }

  /**
   * e.g. an event with task 7 in an activity on task 7 passes, an event with task 5 there is
   * dropped, and an event with a null task id passes
   */
  class TaskIdFilter(
    private val activity: AppCompatActivity
  ) : (FileDropStore.FileDropEvent) -> Boolean {
    override fun invoke(storeEvent: FileDropStore.FileDropEvent): Boolean {
      val activityTaskId = activity.taskId
      val droppedEventTaskId = storeEvent.taskId

      // events without a task id are accepted in every task
      return droppedEventTaskId?.let { it == activityTaskId } ?: true
    }
  }

  object ResponseMapper : (FileDropStore.FileDropEvent) -> PollFileDropEventResponse {
    override fun invoke(storeEvent: FileDropStore.FileDropEvent): PollFileDropEventResponse =
      when (storeEvent) {
        is FileDropStore.FileDropEvent.Submitted -> {
          // dropped files keep their order; the component name is sent in its string form
          val tokens = storeEvent.droppedFileTokens.map { token: FileDropStore.DroppedFile ->
            DroppedFileToken(
              token.droppedComponentName.toString(),
              token.displayName,
              token.fileSize,
            )
          }
          PollFileDropEventResponse.FileDropSubmittedV2(tokens)
        }
        is FileDropStore.FileDropEvent.Cancelled -> PollFileDropEventResponse.FileDropCancelled
        is FileDropStore.FileDropEvent.Pending -> PollFileDropEventResponse.FileDropPending
      }
  }

  class ResponseCallback(
    private val callback: ServiceCallback<PollFileDropEventResponse>,
    private val fileDropStore: FileDropStore,
  ) : (PollFileDropEventResponse) -> Unit {
    /**
     * the reply goes out before the store is cleared, and clearing makes the next poll wait for a
     * new event instead of receiving this one again
     */
    override fun invoke(response: PollFileDropEventResponse) {
      callback.onResult(response, null)
      fileDropStore.state.onNext(Optional.absent())
    }
  }

  interface PluginFactory {
    fun create(
      rxLifecycleObserver: RxLifecycleEventObserver
    ): FileDropServicePlugin
  }
}
