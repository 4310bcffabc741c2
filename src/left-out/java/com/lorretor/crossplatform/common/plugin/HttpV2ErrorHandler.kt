/*
 * Error callback for an HTTP V2 post: it wraps any throwable with
 * WebXHttpHostService.createRequestException, together with the request (which may be null), and
 * passes it to the result callback's onError.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpV2Request.PostV2Request
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpV2Response
import app.pipeline.ResultCallback

internal class HttpV2ErrorHandler(
  private val callback: ResultCallback<HttpV2Response>,
  plugin: WebXHttpHostService,
  private val request: PostV2Request?
) : Function1<Throwable, Unit> {
  override fun invoke(it: Throwable) {
    callback.onError(WebXHttpHostService.createRequestException(it, request))
  }
}
