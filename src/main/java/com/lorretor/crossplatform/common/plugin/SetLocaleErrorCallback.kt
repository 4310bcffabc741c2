/*
 * Reports any error from a locale change as a SetLocaleError with code UNKNOWN and the throwable's
 * message, delivered through onResult rather than as an error.
 */
package com.lorretor.crossplatform.common.plugin

import app.pipeline.ResultCallback as Callback
import com.lorretor.crossplatform.dto.LocaleProto.SetLocaleErrorCode
import com.lorretor.crossplatform.dto.LocaleProto.SetLocaleResponse

class SetLocaleErrorCallback(private val callback: Callback<SetLocaleResponse>) : Function1<Throwable, Unit> {
  override fun invoke(it: Throwable) {
    callback.onResult(SetLocaleResponse.SetLocaleError(SetLocaleErrorCode.UNKNOWN, it.message), null)
  }
}
