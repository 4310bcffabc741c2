/*
 * Reports a finished locale change by passing SetLocaleSuccess to the callback's onResult with a
 * null second argument.
 */
package com.lorretor.crossplatform.common.plugin

import app.pipeline.ResultCallback as Callback
import com.lorretor.crossplatform.dto.LocaleProto.SetLocaleResponse

class SetLocaleSuccessCallback(private val callback: Callback<SetLocaleResponse>) : Function0<Unit> {
  override fun invoke() {
    callback.onResult(SetLocaleResponse.SetLocaleSuccess, null)
  }
}
