package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class GetEncryptedPhoneNumberRequest private constructor(
  @get:JsonProperty("A")
  val getEncryptedPhoneNumberDialogMessages: GetEncryptedPhoneNumberDialogMessages
) {
  /**
   * The dialog messages are the only content, so the copy replaces them wholesale.
   */
  fun copySafe(getEncryptedPhoneNumberDialogMessages: GetEncryptedPhoneNumberDialogMessages): GetEncryptedPhoneNumberRequest = GetEncryptedPhoneNumberRequest(getEncryptedPhoneNumberDialogMessages)

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A")
      getEncryptedPhoneNumberDialogMessages: GetEncryptedPhoneNumberDialogMessages
    ): GetEncryptedPhoneNumberRequest = GetEncryptedPhoneNumberRequest(getEncryptedPhoneNumberDialogMessages)

    // Same as fromJson; provided so callers can build the request without the Jackson path.
    operator fun invoke(getEncryptedPhoneNumberDialogMessages: GetEncryptedPhoneNumberDialogMessages):
        GetEncryptedPhoneNumberRequest = GetEncryptedPhoneNumberRequest(getEncryptedPhoneNumberDialogMessages)
  }
}
