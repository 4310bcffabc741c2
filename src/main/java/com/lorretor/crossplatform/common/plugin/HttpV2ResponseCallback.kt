/*
 * Adapts a callback that expects HttpResponse so it can receive HttpV2Response, copying status,
 * body, message and endUserMessage. Error text and throwables are passed through unchanged.
 */
package com.lorretor.crossplatform.common.plugin

import app.pipeline.ResultCallback
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpResponse
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpV2Response

internal class HttpV2ResponseCallback(
  private val callback: ResultCallback<HttpResponse>,
  private val converter: HttpServiceImpl
) : ResultCallback<HttpV2Response> {

  /**
   * Only these four fields are copied, and the error text is forwarded alongside the response.
   */
  override fun onResult(result: HttpV2Response, error: CharSequence?) =
    callback.onResult(
      HttpResponse(
        status = result.status,
        body = result.body,
        message = result.message,
        endUserMessage = result.endUserMessage
      ),
      error
    )

  override fun onError(throwable: Throwable) =
    callback.onError(throwable)
}
