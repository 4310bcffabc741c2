package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

@ConsistentCopyVisibility
data class `ExternalPaymentProto$InitializeExternalPaymentResponse`
private constructor(
  @get:JsonProperty("A")
  val contextId: String
) {
  fun copySafe(contextId: String = this.contextId): `ExternalPaymentProto$InitializeExternalPaymentResponse` =
      copy(contextId = contextId)

  // Uses the short DTO name rather than the binary class name.
  override fun toString(): String = "InitializeExternalPaymentResponse(contextId=$contextId)"

  companion object {
    /**
     * Jackson builds instances through this factory, reading the single-letter key "A" that the
     * getter also writes.
     */
    @JsonCreator
    @JvmStatic
    fun fromJson(@JsonProperty("A") contextId: String): `ExternalPaymentProto$InitializeExternalPaymentResponse` =
        `ExternalPaymentProto$InitializeExternalPaymentResponse`(contextId = contextId)

    operator fun invoke(contextId: String): `ExternalPaymentProto$InitializeExternalPaymentResponse` =
        `ExternalPaymentProto$InitializeExternalPaymentResponse`(contextId = contextId)
  }
}
