/*
 * Handles three cross-platform notifications. Offline edits schedule a background worker that
 * needs a network connection. Session open records the current design session in the screen store
 * and the editing-context pair, and session close clears both. Each handler ends by passing its
 * response object and a null second argument to the callback, and none reads the call context. The
 * offline-edits handler exists only when a feature-flag check passes at construction.
 */
package app.content.notification

import app.bridge2.BaseCrossplatformService
import app.context.UniqueWork
import app.context.UniqueWorkEnqueuer
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import app.sync.DesignsChangedBus
import app.tracing.Tracing
import analytics5.StringPair
import analytics5.WebScreenStore
import com.lorretor.crossplatform.design.OfflineSyncNotificationWorker
import com.lorretor.crossplatform.dto.ContentNotificationHostServiceClientProto.ContentNotificationService
import com.lorretor.crossplatform.dto.ContentNotificationProto.NotifyEditingSessionHasOpenedRequest
import com.lorretor.crossplatform.dto.ContentNotificationProto.NotifyEditingSessionHasOpenedResponse
import com.lorretor.crossplatform.dto.ContentNotificationProto.NotifyEditingSessionWillCloseRequest
import com.lorretor.crossplatform.dto.ContentNotificationProto.NotifyEditingSessionWillCloseResponse
import com.lorretor.crossplatform.dto.ContentNotificationProto.NotifyOfflineEditsRequest
import com.lorretor.crossplatform.dto.ContentNotificationProto.NotifyOfflineEditsResponse
import featureflags.FeatureFlag
import featureflags.FlagReader
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest

class ContentNotificationServiceImpl internal constructor(
  private val designsChangedBus: DesignsChangedBus,
  private val screenStore: WebScreenStore,
  private val editingContextStore: StringPair,
  private val workManagerHelper: UniqueWorkEnqueuer,
  private val offlineSyncNotificationTelemetry: Tracing,
  private val flags: FlagReader,
  options: BaseCrossplatformService.Options,
) : ContentNotificationService, BaseCrossplatformService(options) {

  /**
   * Decided once, when the instance is built, because a property initializer runs only then; a
   * later flag change does not affect this instance.
   */
  override val notifyOfflineEdits:
      Processor<NotifyOfflineEditsRequest, NotifyOfflineEditsResponse>? =
    if (!flags.isInRange(FeatureFlag.EnableNotifyOfflineEditsFlag)) {
      // When the flag check fails, no processor is exposed for this call.
      null
    } else {
      object : Processor<NotifyOfflineEditsRequest, NotifyOfflineEditsResponse> {
        override fun process(
          request: NotifyOfflineEditsRequest,
          callback: ResultCallback<NotifyOfflineEditsResponse>,
          callContext: CallContext?
        ) {
          // Counted on each request before enqueueing, including when a pending worker is kept and
          // this request is dropped.
          offlineSyncNotificationTelemetry.trackScheduled()

          // Keep already pending work with the same unique work name, or enqueue this one if none
          // is present.
          workManagerHelper.enqueue(
            UniqueWork(
              work = OneTimeWorkRequest.Builder(OfflineSyncNotificationWorker::class.java)
                .setConstraints(
                  Constraints
                    .Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build(),
                )
                .build(),
              uniqueWorkName = OfflineSyncNotificationWorker::class.java.simpleName,
              existingWorkPolicy = ExistingWorkPolicy.KEEP,
            ),
          )

          // Answers right after enqueueing, without waiting for the worker to run.
          callback.onResult(NotifyOfflineEditsResponse, null)
        }
      }
    }

  override val notifyEditingSessionHasOpened:
      Processor<NotifyEditingSessionHasOpenedRequest, NotifyEditingSessionHasOpenedResponse> =
    object :
      Processor<NotifyEditingSessionHasOpenedRequest, NotifyEditingSessionHasOpenedResponse> {

      override fun process(
        request: NotifyEditingSessionHasOpenedRequest,
        callback: ResultCallback<NotifyEditingSessionHasOpenedResponse>,
        callContext: CallContext?
      ) {
        // The session id goes to the screen store, and the pair holds the design id in first and
        // the session id in second.
        screenStore.openDesignSessionId(request.designSessionId)
        val editingContext = editingContextStore
        editingContext.second = request.designSessionId
        editingContext.first = request.designId
        callback.onResult(NotifyEditingSessionHasOpenedResponse, null)
      }
    }

  override val notifyEditingSessionWillClose:
      Processor<NotifyEditingSessionWillCloseRequest, NotifyEditingSessionWillCloseResponse> =
    object :
      Processor<NotifyEditingSessionWillCloseRequest, NotifyEditingSessionWillCloseResponse> {

      override fun process(
        request: NotifyEditingSessionWillCloseRequest,
        callback: ResultCallback<NotifyEditingSessionWillCloseResponse>,
        callContext: CallContext?
      ) {
        // Only sessions reported as edited signal the designs-changed bus, and that signal is sent
        // before the session is cleared from both stores.
        if (request.isEdited) {
          designsChangedBus.designsChanged.onNext(Unit)
        }
        // Clearing mirrors the open handler: null in the screen store and in both halves of the
        // pair.
        screenStore.openDesignSessionId(null)
        val editingContext = editingContextStore
        editingContext.second = null
        editingContext.first = null
        callback.onResult(NotifyEditingSessionWillCloseResponse, null)
      }
    }
}
