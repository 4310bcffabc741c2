/*
 * Packs three unrelated callbacks into one Function1. Which callback runs depends on caseIndex,
 * and first and second are held untyped and cast back inside invoke for each case. Case 0 clears a
 * controller's export job. Case 1 opens a share sheet for a persisted export. Any other index
 * reports a failed delete request to a ResultCallback.
 */
package localexport

import android.app.Activity
import app.media4.ShareIntentLauncher
import app.jobs.PublishJob
import app.export2.PersistedExport
import app.pipeline.ResultCallback
import publish.PublishRouter
import com.lorretor.crossplatform.common.plugin.HttpClientHost
import com.lorretor.crossplatform.dto.CordovaHttpClientProto
import com.lorretor.crossplatform.ui.R

/**
 * Shared function object; [caseIndex] selects which behaviour [invoke] runs with [first] and
 * [second].
 */
class ActionDispatchFunction(
  val caseIndex: Int,
  val first: Any?,
  val second: Any?
) : Function1<Any?, Any?> {

  /**
   * Sets caseIndex to 2, so invoke always takes the error-reporting branch.
   */
  constructor(
    first: ResultCallback,
    httpClientHost: HttpClientHost,
    second: CordovaHttpClientProto.HttpV2Request.DeleteV2Request
  ) : this(2, first, second)

  override fun invoke(activity: Any?): Any? {
    when (caseIndex) {
      0 -> {
        val publishController = (first as PublishController)
        val publishJob = (second as PublishJob)
        val throwable: Throwable? = (activity as Throwable?)
        // The identity check clears the field only if it still holds this exact job, so a
        // different job assigned in the meantime is kept.
        if (publishController.exportJob === publishJob) {
          publishController.exportJob = null
        }
        return Unit
      }
      1 -> {
        activity as Activity
        val it = first as PersistedExport
        val it2 = second as PublishRouter
        return ShareIntentLauncher.launch(
            activity,
            it.type.toMimeType(),
            it.uris,
            it2.strings.getString(R.string.collaborate_share_link_message_subject),
            null,
            null
        )
      }
      else -> {
        val resultCallbackCaptured = first as ResultCallback
        val deleteV2RequestCaptured = second as CordovaHttpClientProto.HttpV2Request.DeleteV2Request
        // This branch runs for any index other than 0 or 1, and the argument must be a non-null
        // Throwable.
        val throwable: Throwable = activity as Throwable
        resultCallbackCaptured.onError(HttpClientHost.createRequestException(throwable, deleteV2RequestCaptured))
        return Unit
      }

    }
  }
}
