package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
Template for a consent dialog with a title, an agree button label, a
deny button label and an optional consent checkbox.
 */
data class GetEncryptedPhoneNumberDialogMessages private constructor(
  @get:JsonProperty("A")
  val title: String,
  @get:JsonProperty("B")
  val agreeButtonLabel: String,
  @get:JsonProperty("C")
  val denyButtonLabel: String,
  @get:JsonProperty("D")
  val consentCheckbox: CheckBox?,
  /**
  The style the dialog is shown with; may be absent.
   */
  @get:JsonProperty("E")
  val style: Style?,
) {
  /**
   * Every property must be given; pass null for consentCheckbox or style to drop them.
   */
  fun copySafe(
    title: String,
    agreeButtonLabel: String,
    denyButtonLabel: String,
    consentCheckbox: CheckBox?,
    style: Style?
  ): GetEncryptedPhoneNumberDialogMessages = GetEncryptedPhoneNumberDialogMessages(
      title,
      agreeButtonLabel,
      denyButtonLabel,
      consentCheckbox,
      style
  )

  companion object {
    // title and the two button labels are non-null, so decoding input that lacks them fails; "D"
    // and "E" may be absent.
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A")
      title: String,
      @JsonProperty("B")
      agreeButtonLabel: String,
      @JsonProperty("C")
      denyButtonLabel: String,
      @JsonProperty("D")
      consentCheckbox: CheckBox?,
      @JsonProperty("E")
      style: Style?
    ): GetEncryptedPhoneNumberDialogMessages = GetEncryptedPhoneNumberDialogMessages(
        title,
        agreeButtonLabel,
        denyButtonLabel,
        consentCheckbox,
        style
    )

    // consentCheckbox and style default to null, so only the three labels are required.
    operator fun invoke(
      title: String,
      agreeButtonLabel: String,
      denyButtonLabel: String,
      consentCheckbox: CheckBox? = null,
      style: Style? = null
    ): GetEncryptedPhoneNumberDialogMessages = GetEncryptedPhoneNumberDialogMessages(
        title,
        agreeButtonLabel,
        denyButtonLabel,
        consentCheckbox,
        style
    )
  }
}
