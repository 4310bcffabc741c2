package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class GetCellularCapabilitiesResponse private constructor(
  @get:JsonProperty("A")
  val getEncryptedPhoneNumberUiStyles: List<Style>
) {
  fun copySafe(getEncryptedPhoneNumberUiStyles: List<Style>): GetCellularCapabilitiesResponse = GetCellularCapabilitiesResponse(
      getEncryptedPhoneNumberUiStyles
  )

  companion object {
    // A missing or null "A" decodes to an empty list, so callers never see a null style list.
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A")
      getEncryptedPhoneNumberUiStyles: List<Style>?
    ): GetCellularCapabilitiesResponse = GetCellularCapabilitiesResponse(
        getEncryptedPhoneNumberUiStyles ?: emptyList()
    )

    // Defaults to an empty list, matching what fromJson yields for an absent field.
    operator fun invoke(getEncryptedPhoneNumberUiStyles: List<Style> = emptyList()): GetCellularCapabilitiesResponse = GetCellularCapabilitiesResponse(
        getEncryptedPhoneNumberUiStyles
    )
  }
}
