/*
 * Handles a complete-refresh call from the web by putting a reload action for the host's current
 * activity on the page reload bus, then replying at once.
 */
package app.navigation

import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import com.lorretor.crossplatform.core.bus.PageReloadBus.PageReloadAction
import com.lorretor.crossplatform.home.dto.`SessionProto$CompleteRefreshRequest` as CompleteRefreshRequest
import com.lorretor.crossplatform.home.dto.`SessionProto$CompleteRefreshResponse` as CompleteRefreshResponse

/** Lets the web tell the Android app to reload the current page. */
class CompleteRefreshHandler(
  private val host: SessionHostPlugin
) : Processor<CompleteRefreshRequest, CompleteRefreshResponse> {
  override fun process(
    request: CompleteRefreshRequest,
    callback: ResultCallback<CompleteRefreshResponse>,
    callContext: CallContext
  ) {
    // The activity's hash code is the id the reload action carries.
    val activityId = host.activity.hashCode()
    host.pageReloadBus.reloadEvents.onNext(PageReloadAction.Reload(activityId))
    // Replies with the fixed response and a null error.
    callback(CompleteRefreshResponse, null)
  }
}
