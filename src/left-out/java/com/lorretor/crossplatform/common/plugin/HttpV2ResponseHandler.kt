/*
 * Success callback for an HTTP V2 post: the plugin's log formatter turns the request (which may be
 * null) and the response into a log value, and both go to the callback's onResult.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpV2Request.PostV2Request
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpV2Response
import app.pipeline.ResultCallback

internal class HttpV2ResponseHandler(
  private val callback: ResultCallback<HttpV2Response>,
  private val plugin: WebXHttpHostService,
  private val request: PostV2Request?
) : Function1<HttpV2Response, Unit> {
  override fun invoke(it: HttpV2Response) {
    val log = plugin.httpLogFormatter.format(request, it)
    callback.onResult(it, log)
  }
}
