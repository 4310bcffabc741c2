/*
 * Wraps a permissions result callback as a function, so each response goes to onResult with null
 * as the second argument.
 */
package com.lorretor.crossplatform.common.plugin

import app.pipeline.ResultCallback
import com.lorretor.crossplatform.dto.OauthProto

class RequestPermissionsCallback(
  private val callback: ResultCallback<OauthProto.RequestPermissionsResponse>
) : (OauthProto.RequestPermissionsResponse) -> Unit {

  override fun invoke(response: OauthProto.RequestPermissionsResponse) {
    callback.onResult(response, null)
  }
}
