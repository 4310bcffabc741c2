/*
 * Adapts a callback into a function of the response: each response is passed on together with
 * whatever the host's formatter makes of the original get request and that response.
 */
package com.lorretor.crossplatform.common.plugin

import app.pipeline.ResultCallback
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpV2Request
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpV2Response

class HttpResponseHandler(
    val callback: ResultCallback<HttpV2Response>,
    val host: WebXHttpHostService,
    val request: HttpV2Request.GetV2Request
) : Function1<HttpV2Response, Unit> {

  override fun invoke(response: HttpV2Response) {
    callback.onResult(response, host.formatter.format(request, response))
  }
}
