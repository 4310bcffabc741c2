/*
 * Adapts a result callback into a Throwable handler, forwarding each error unchanged to onError.
 */
package com.lorretor.crossplatform.common.plugin

import com.lorretor.crossplatform.dto.OauthProto.RequestPermissionsResponse
import app.pipeline.ResultCallback

class RequestPermissionsErrorHandler(
    private val callback: ResultCallback<RequestPermissionsResponse>
) : Function1<Throwable, Unit> {

  override fun invoke(t: Throwable) {
    callback.onError(t)
  }
}
