/*
 * Answers polls from the cross-platform side with the latest file-drop state for this activity.
 * The store's subject carries optional states. This service listens to it only while the activity
 * is resumed, skips absent values and keeps states whose task id matches or is missing. Each poll
 * takes the first such state on the main thread and maps it to a response. After replying, the
 * callback pushes an absent value into the store so the same drop is not reported twice.
 */
package com.lorretor.crossplatform.common.plugin

import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.lorretor.common.util.Optional
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.FileDropHostServiceClientProto
import com.lorretor.crossplatform.dto.FileDropProto
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import rx.RxLifecycleObserver
import scheduling.Schedulers
import rx.subscribeWhen
import rx.unwrapOptional

class FileDropServiceImpl(
    activity: AppCompatActivity,
    rxLifecycleObserver: RxLifecycleObserver,
    fileDropStore: FileDropStore,
    private val schedulers: Schedulers,
    options: CrossplatformGeneratedService.ServiceOptions
) : FileDropHostServiceClientProto.FileDropService, CrossplatformGeneratedService(options) {

  // Drop events for this activity's task, listened to only while the activity is resumed.
  private val fileDropEvents = fileDropStore.fileDropSubject
      .subscribeWhen(rxLifecycleObserver.lifecycleState.hide().map(IsActivityResumed))
      .unwrapOptional()
      .filter(TaskIdFilter(activity))

  /**
   * Handles one poll. If no state is waiting, the reply is held until a matching state arrives; if
   * the stream errors or completes first, the reply is NoFileDropEvent.
   */
  override val pollFileDropEvent: ActionHandler<
      FileDropProto.PollFileDropEventRequest,
      FileDropProto.PollFileDropEventResponse
      > = object : ActionHandler<
      FileDropProto.PollFileDropEventRequest,
      FileDropProto.PollFileDropEventResponse
      > {
    override fun process(
        request: FileDropProto.PollFileDropEventRequest,
        callback: ResponseCallback<FileDropProto.PollFileDropEventResponse>,
        context: RequestContext?
    ) {
      // Each poll adds its own subscription to disposables. firstOrError makes it end after one
      // reply.
      disposables += fileDropEvents
          .observeOn(schedulers.mainThread())
          .map(PollEventResponseMapper)
          .firstOrError()
          .onErrorReturnItem(FileDropProto.PollFileDropEventResponse.NoFileDropEvent)
          .subscribeBy(onSuccess = PollEventResponseCallback(callback, fileDropStore))
    }
  }

  // Sends the response, then clears the consumed event from the store.
  private class PollEventResponseCallback(
      private val callback: ResponseCallback<FileDropProto.PollFileDropEventResponse>,
      private val store: FileDropStore
  ) : (FileDropProto.PollFileDropEventResponse) -> Unit {

    /**
     * The order matters: the response is sent first, then the store is cleared, so the reply
     * carries the state that was just consumed.
     */
    override fun invoke(
        response: FileDropProto.PollFileDropEventResponse
    ) {
      callback.onResult(response, null)
      // Absent values are dropped by unwrapOptional, so clearing the store emits nothing to
      // pending polls.
      store.fileDropSubject.onNext(Optional.absent())
    }
  }

  /**
   * The when is exhaustive over the three State subtypes, so a new subtype will not compile until
   * it is mapped here. Submitted keeps its assets in the same order.
   */
  private object PollEventResponseMapper :
      (FileDropStore.State) -> FileDropProto.PollFileDropEventResponse {
    override fun invoke(
        state: FileDropStore.State
    ): FileDropProto.PollFileDropEventResponse =
        when (state) {
          is FileDropStore.State.Pending -> FileDropProto.PollFileDropEventResponse.FileDropPending
          is FileDropStore.State.Cancelled -> FileDropProto.PollFileDropEventResponse.FileDropCancelled
          is FileDropStore.State.Submitted ->
            FileDropProto.PollFileDropEventResponse.FileDropSubmittedV2(
                state.mediaAssets.map(MediaAssetMapper)
            )
        }
  }

  /**
   * The uri is sent as its string form, next to the asset's mime type and file name.
   */
  private object MediaAssetMapper : (FileDropStore.MediaAsset) -> FileDropProto.DroppedFileToken {
    override fun invoke(asset: FileDropStore.MediaAsset) =
        FileDropProto.DroppedFileToken(asset.uri.toString(), asset.mimeType, asset.fileName)
  }

  // Events without a task id match any task.
  private class TaskIdFilter(activity: AppCompatActivity) : (FileDropStore.State) -> Boolean {
    private val activity = activity

    /**
     * For example, a state with task id 7 passes in an activity whose task is 7, is dropped in
     * task 8, and passes anywhere if its task id is null.
     */
    override fun invoke(state: FileDropStore.State) =
        state
            .taskId
            ?.let { extra -> extra == activity.taskId }
            ?: true
  }

  /**
   * RESUMED is the highest lifecycle state, so STARTED or CREATED yield false and pause listening.
   */
  private object IsActivityResumed : (Lifecycle.State) -> Boolean {
    override fun invoke(state: Lifecycle.State) = state.isAtLeast(Lifecycle.State.RESUMED)
  }

  interface Factory {

    /**
     * The lifecycle observer given here decides when drop events are listened to.
     */
    fun create(rxLifecycleObserver: RxLifecycleObserver): FileDropServiceImpl
  }
}
