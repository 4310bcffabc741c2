/*
 * Answers whether passkey autofill is available and returns the answer through the callback within
 * the same call, never reading the request or call context.
 */
package com.lorretor.crossplatform.common.plugin

import android.os.Build
import app.pipeline.CallContext
import app.pipeline.Processor
import app.pipeline.ResultCallback
import com.lorretor.crossplatform.dto.CredentialsProto.IsPasskeyAutofillAvailableRequest
import com.lorretor.crossplatform.dto.CredentialsProto.IsPasskeyAutofillAvailableResponse
import featureflags.FeatureFlag
import featureflags.FlagReader

class IsPasskeyAutofillAvailableHandler(private val flags: FlagReader) :
  Processor<IsPasskeyAutofillAvailableRequest, IsPasskeyAutofillAvailableResponse> {

  override fun process(
    req: IsPasskeyAutofillAvailableRequest,
    callback: ResultCallback<IsPasskeyAutofillAvailableResponse>,
    callContext: CallContext?
  ) {
    // We only support passkey autofill for API 28 and up.
    val isPasskeyAutofillAvailable = (
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
        flags.isInRange(FeatureFlag.EnablePasskeyAutofillFlag)
      )

    // The && short-circuits, so on API levels below P the flag is never read and the answer is
    // false; null goes as the callback's second argument.
    callback.onResult(
      IsPasskeyAutofillAvailableResponse(
        isPasskeyAutofillAvailable = isPasskeyAutofillAvailable
      ),
      null
    )
  }
}
