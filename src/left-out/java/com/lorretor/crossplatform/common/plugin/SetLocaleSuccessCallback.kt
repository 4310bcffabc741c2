package com.lorretor.crossplatform.common.plugin

import bridge.Callback
import com.lorretor.crossplatform.dto.LocaleProto.SetLocaleResponse

class SetLocaleSuccessCallback(private val callback: Callback<SetLocaleResponse>) : Function0<Unit> {
  override fun invoke() {
    // When the Completable finishes normally, the caller gets the SetLocaleSuccess response.
    callback.onSuccess(SetLocaleResponse.SetLocaleSuccess, null)
  }
}
