/*
 * Takes no argument because completion carries no value; it answers the caller with the
 * NotifyCompleteResponse object and null.
 */
package com.lorretor.crossplatform.render.plugins

import app.pipeline.ResultCallback as ResponseCallback
import com.lorretor.crossplatform.publish.dto.LocalRendererServiceProto.NotifyCompleteResponse

class NotifyCompleteSuccessHandler(
  private val callback: ResponseCallback<NotifyCompleteResponse>
) : Function0<Unit> {
  override fun invoke() {
    callback.onResult(NotifyCompleteResponse, null)
  }
}
