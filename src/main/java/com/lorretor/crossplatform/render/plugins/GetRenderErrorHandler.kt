/*
 * Forwards an error raised on a GetRender call's response subject, unchanged, to the waiting
 * caller's onError, and returns nothing.
 */
package com.lorretor.crossplatform.render.plugins

import app.pipeline.ResultCallback as ResponseCallback
import com.lorretor.crossplatform.publish.dto.LocalRendererServiceProto.GetRenderResponse

class GetRenderErrorHandler(
  private val callback: ResponseCallback<GetRenderResponse>
) : Function1<Throwable, Unit> {
  override fun invoke(error: Throwable) {
    callback.onError(error)
  }
}
