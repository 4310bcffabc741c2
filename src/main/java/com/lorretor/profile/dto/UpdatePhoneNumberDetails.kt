package com.lorretor.profile.dto

/**
 * phoneNumber is the only non-null field; state, code and token default to null when built through
 * invoke.
 */
@ConsistentCopyVisibility
public data class UpdatePhoneNumberDetails private constructor(
  @get:com.fasterxml.jackson.annotation.JsonProperty("phoneNumber")
  val phoneNumber: String,
  @get:com.fasterxml.jackson.annotation.JsonProperty("state")
  val state: String?,
  @get:com.fasterxml.jackson.annotation.JsonProperty("code")
  val code: String?,
  @get:com.fasterxml.jackson.annotation.JsonProperty("token")
  val token: String?
) {
  /**
   * Positional copy, so the argument order must match the constructor: phoneNumber, state, code,
   * token.
   */
  public fun copySafe(
    phoneNumber: String = this.phoneNumber,
    state: String? = this.state,
    code: String? = this.code,
    token: String? = this.token
  ): UpdatePhoneNumberDetails = copy(phoneNumber, state, code, token)

  public companion object {
    public operator fun invoke(
      phoneNumber: String,
      state: String? = null,
      code: String? = null,
      token: String? = null
    ): UpdatePhoneNumberDetails = UpdatePhoneNumberDetails(phoneNumber, state, code, token)

    // Jackson entry point; each JsonProperty name must match its getter's or round trips lose
    // fields.
    @JvmStatic
    @com.fasterxml.jackson.annotation.JsonCreator
    public fun fromJson(
      @com.fasterxml.jackson.annotation.JsonProperty("phoneNumber")
      phoneNumber: String,
      @com.fasterxml.jackson.annotation.JsonProperty("state")
      state: String?,
      @com.fasterxml.jackson.annotation.JsonProperty("code")
      code: String?,
      @com.fasterxml.jackson.annotation.JsonProperty("token")
      token: String?
    ): UpdatePhoneNumberDetails = UpdatePhoneNumberDetails(phoneNumber, state, code, token)
  }
}
