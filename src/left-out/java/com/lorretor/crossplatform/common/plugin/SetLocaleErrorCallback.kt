package com.lorretor.crossplatform.common.plugin

import bridge.Callback
import com.lorretor.crossplatform.dto.LocaleProto.SetLocaleErrorCode
import com.lorretor.crossplatform.dto.LocaleProto.SetLocaleResponse

class SetLocaleErrorCallback(private val callback: Callback<SetLocaleResponse>) : Function1<Throwable, Unit> {
  override fun invoke(it: Throwable) {
    // Failures reach the caller through onSuccess as a SetLocaleError with code UNKNOWN and the
    // exception message.
    callback.onSuccess(SetLocaleResponse.SetLocaleError(SetLocaleErrorCode.UNKNOWN, it.message), null)
  }
}
