package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class `ExternalPaymentProto$ProcessExternalPaymentRequest`
/**
 * Private constructor with private copy; build through invoke, fromJson or copySafe.
 */
private constructor(
  @get:JsonProperty("A")
  val contextId: String,
  @get:JsonProperty("B")
  val externalProviderUrl: String
) {
  // Each argument defaults to the current value, so callers can change one field and keep the
  // other.
  fun copySafe(
      contextId: String = this.contextId,
      externalProviderUrl: String = this.externalProviderUrl
  ): `ExternalPaymentProto$ProcessExternalPaymentRequest` = copy(
          contextId = contextId, externalProviderUrl = externalProviderUrl)

  // Uses the short DTO name rather than the binary class name.
  override fun toString(): String =
      "ProcessExternalPaymentRequest(contextId=$contextId, externalProviderUrl=$externalProviderUrl)"

  companion object {
    /**
     * The "A" and "B" keys here must match the getter annotations, or a serialized request will
     * not read back into the same fields.
     */
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") contextId: String,
      @JsonProperty("B") externalProviderUrl: String
    ): `ExternalPaymentProto$ProcessExternalPaymentRequest` =
        `ExternalPaymentProto$ProcessExternalPaymentRequest`(
      contextId = contextId, externalProviderUrl = externalProviderUrl)

    /**
     * Lets callers write the type name as a constructor call despite the private constructor.
     */
    operator fun invoke(
      contextId: String,
      externalProviderUrl: String
    ): `ExternalPaymentProto$ProcessExternalPaymentRequest` =
        `ExternalPaymentProto$ProcessExternalPaymentRequest`(
      contextId = contextId, externalProviderUrl = externalProviderUrl)
  }
}
