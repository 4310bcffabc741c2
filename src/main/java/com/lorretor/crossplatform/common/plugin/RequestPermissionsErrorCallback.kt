/*
 * Lets a function-style error handler feed the request-permissions pipeline by passing each
 * throwable to the callback's onError.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.dto.OauthProto.RequestPermissionsResponse
import app.pipeline.ResultCallback

class RequestPermissionsErrorCallback(private val callback: ResultCallback<RequestPermissionsResponse>)
  : Function1<Throwable, Unit> {

  override fun invoke(error: Throwable) =
      callback.onError(error)
}
