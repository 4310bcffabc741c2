/*
 * Delivers the GetRender response a listener emitted to the waiting caller through onResult, with
 * null as the second argument.
 */
package com.lorretor.crossplatform.render.plugins

import app.pipeline.ResultCallback as ResponseCallback
import com.lorretor.crossplatform.publish.dto.LocalRendererServiceProto.GetRenderResponse

class GetRenderSuccessHandler(
  private val callback: ResponseCallback<GetRenderResponse>
) : Function1<GetRenderResponse, Unit> {
  override fun invoke(response: GetRenderResponse) {
    callback.onResult(response, null)
  }
}
