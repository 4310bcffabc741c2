/*
 * Forwards an error raised on a NotifyComplete call's completion subject, unchanged, to the
 * waiting caller's onError callback.
 */
package com.lorretor.crossplatform.render.plugins

import app.pipeline.ResultCallback as ResponseCallback
import com.lorretor.crossplatform.publish.dto.LocalRendererServiceProto.NotifyCompleteResponse

class NotifyCompleteErrorHandler(
  private val callback: ResponseCallback<NotifyCompleteResponse>
) : Function1<Throwable, Unit> {
  override fun invoke(error: Throwable) {
    callback.onError(error)
  }
}
