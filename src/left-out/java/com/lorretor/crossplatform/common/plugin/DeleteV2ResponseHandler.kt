/*
 * Completes a DELETE request by passing the response to the callback, together with a log line
 * formatted from the original request and that response, inside a scope whose receiver is the HTTP
 * client's utilities object.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpV2Request.DeleteV2Request
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpV2Response
import app.pipeline.ResultCallback

class DeleteV2ResponseHandler(
  private val callback: ResultCallback<HttpV2Response>,
  private val httpClient: WebXHttpHostService,
  private val request: DeleteV2Request
) : (HttpV2Response) -> Unit {
  override fun invoke(response: HttpV2Response) {
    with(httpClient.canvaApiServiceUtils) {
      callback.onResult(
        response,
        HttpLogFormatter.format(request, response)
      )
    }
  }
}
