/*
 * Reports whether public key credentials can be used, judged only by the device API level.
 */
package com.lorretor.crossplatform.common.plugin

import android.os.Build
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import com.lorretor.crossplatform.dto.CredentialsProto.IsPublicKeyCredentialAvailableRequest
import com.lorretor.crossplatform.dto.CredentialsProto.IsPublicKeyCredentialAvailableResponse

class IsPublicKeyAvailableHandler :
  Processor<IsPublicKeyCredentialAvailableRequest, IsPublicKeyCredentialAvailableResponse> {

  override fun process(
    req: IsPublicKeyCredentialAvailableRequest,
    callback: ResultCallback<IsPublicKeyCredentialAvailableResponse>,
    callContext: CallContext?
  ) {
    // We only support passkeys for API 28 and up.
    val available = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
    // The answer depends on nothing in the request, so every call on one device gets the same
    // value, delivered synchronously.
    callback.onResult(IsPublicKeyCredentialAvailableResponse(available), null)
  }
}
