/*
 * Passes each permissions response to the callback unchanged, with null as the second argument.
 */
package com.lorretor.crossplatform.common.plugin

import app.pipeline.ResultCallback
import com.lorretor.crossplatform.dto.OauthProto.RequestPermissionsResponse

class PermissionsResponseHandler(
    val callback: ResultCallback<RequestPermissionsResponse>
) : Function1<RequestPermissionsResponse, Unit> {

  override fun invoke(response: RequestPermissionsResponse) {
    callback.onResult(response, null)
  }
}
