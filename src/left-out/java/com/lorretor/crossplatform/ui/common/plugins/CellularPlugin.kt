/*
 * Serves the cellular service's getEncryptedPhoneNumber call through the capability delegate. Each
 * request's dialog messages are checked first. If the consent checkbox has more label text chunks
 * than the SDK supports, the call ends with an UNKNOWN error. Otherwise the work goes to
 * phoneNumberAuthWrapper's app authorization token, together with a ConsentFlatMapper built from
 * the same wrapper and the request's messages.
 */
package com.lorretor.crossplatform.ui.common.plugins

import Bb.s_2
import Pb.m_2
import auth.PhoneNumberAuthWrapper
import app.pipeline.Processor as Capability
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.CellularHostServiceClientProto.CellularService
import com.lorretor.crossplatform.dto.CellularProto.GetEncryptedPhoneNumberErrorCode
import com.lorretor.crossplatform.dto.CellularProto.GetEncryptedPhoneNumberRequest
import com.lorretor.crossplatform.dto.CellularProto.GetEncryptedPhoneNumberResponse
import com.lorretor.crossplatform.dto.CellularProto.GetEncryptedPhoneNumberResponse.GetEncryptedPhoneNumberError
import delegates.capability

/**
 * phoneNumberAuthWrapper is a plain constructor parameter, not a property. The delegate below can
 * still use it because property initializers run during construction.
 */
class CellularPlugin(
  phoneNumberAuthWrapper: PhoneNumberAuthWrapper,
  options: CrossplatformGeneratedService.Options,
) : CellularService(options) {

  companion object

  override val getEncryptedPhoneNumber: Capability<GetEncryptedPhoneNumberRequest, GetEncryptedPhoneNumberResponse> by capability { request: GetEncryptedPhoneNumberRequest ->
    val messages = request.getEncryptedPhoneNumberDialogMessages
    when {
      messages.consentCheckbox?.labelTextChunks?.size ?: 0 > 3 -> {
        // This path never touches phoneNumberAuthWrapper, and the caller gets only the UNKNOWN
        // code plus this message text.
        s_2.f(
          GetEncryptedPhoneNumberError(
            GetEncryptedPhoneNumberErrorCode.UNKNOWN,
            "Displaying more than 3 consent URIs is not supported by the SDK."
          )
        )
      }
      else -> {
        // The same messages that passed the chunk check are handed to ConsentFlatMapper along with
        // the wrapper.
        m_2(
          phoneNumberAuthWrapper.getAppAuthorizationToken(),
          ConsentFlatMapper(
            phoneNumberAuthWrapper,
            messages
          )
        )
      }
    }
  }
}
