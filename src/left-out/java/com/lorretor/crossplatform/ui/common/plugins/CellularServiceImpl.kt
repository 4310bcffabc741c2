/*
 * Answers encrypted-phone-number requests: it rejects consent checkboxes with over three label
 * chunks, otherwise chains phone-number auth into a ConsentDialogFunction given the request's
 * dialog messages.
 */
package com.lorretor.crossplatform.ui.common.plugins

import Kb.s_2
import auth.PhoneNumberAuth
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.CellularHostServiceClientProto.CellularService
import com.lorretor.crossplatform.dto.CellularProto.GetEncryptedPhoneNumberErrorCode
import com.lorretor.crossplatform.dto.CellularProto.GetEncryptedPhoneNumberRequest
import com.lorretor.crossplatform.dto.CellularProto.GetEncryptedPhoneNumberResponse
import service.capability

/**
 * The wrapper is kept only as a constructor parameter, not a property; the capability lambda
 * captures it.
 */
class CellularServiceImpl(
    phoneNumberAuthWrapper: PhoneNumberAuth,
  options: CrossplatformGeneratedService.ServiceOptions,
) : CrossplatformGeneratedService(options), CellularService {

  override val getEncryptedPhoneNumber by capability { request: GetEncryptedPhoneNumberRequest ->
      val getEncryptedPhoneNumberDialogMessages = request.getEncryptedPhoneNumberDialogMessages

      // A null checkbox or chunk list counts as zero and passes; four chunks give 4 > 3, which
      // returns the error before auth() runs.
      if ((getEncryptedPhoneNumberDialogMessages.consentCheckbox?.labelTextChunks?.size ?: 0) > 3) {
        return@capability s_2.f<GetEncryptedPhoneNumberResponse>(
            GetEncryptedPhoneNumberResponse.GetEncryptedPhoneNumberError(
                GetEncryptedPhoneNumberErrorCode.UNKNOWN,
                "Displaying more than 3 consent URIs is not supported by the SDK.",
            ),
        )
      }

      // flatMap sequences ConsentDialogFunction after auth(), reusing the same wrapper.
      phoneNumberAuthWrapper
          .auth()
          .flatMap(
              ConsentDialogFunction(
                  phoneNumberAuthWrapper,
                  getEncryptedPhoneNumberDialogMessages,
              ),
          )
  }

  companion object
}
