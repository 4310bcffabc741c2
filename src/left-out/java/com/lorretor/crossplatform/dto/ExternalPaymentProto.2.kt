package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonSubTypes.Type
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonTypeInfo.As.PROPERTY
import com.fasterxml.jackson.annotation.JsonTypeInfo.Id.NAME

object ExternalPaymentProto {

  /**
   * The type tag is written under the key "A?", which differs from the payload keys "A" and "B",
   * so the tag never clashes with a field.
   */
  @JsonTypeInfo(
      use = NAME,
      include = PROPERTY,
      property = "A?",
  )
  /**
   * Tags map to subtypes: "A" is pending, "B" success, "C" error, "D" cancelled. Changing a tag
   * breaks reading JSON written with the old one.
   */
  @JsonSubTypes(
      value = [Type(name = "A", value = GetExternalPaymentStatusResponse.GetExternalPaymentStatusPendingResponse::class),
        Type(name = "B", value = GetExternalPaymentStatusResponse.GetExternalPaymentStatusSuccessResponse::class),
        Type(name = "C", value = GetExternalPaymentStatusResponse.GetExternalPaymentStatusErrorResponse::class),
        Type(name = "D", value = GetExternalPaymentStatusResponse.GetExternalPaymentStatusCancelledResponse::class)],
  )
  /**
   * The status is fixed by each subtype and left out of JSON, so it always matches the tag.
   */
  sealed class GetExternalPaymentStatusResponse(@field:JsonIgnore val status: Status) {
    @ConsistentCopyVisibility
    data class GetExternalPaymentStatusErrorResponse private constructor(
        @get:JsonProperty("A")
        val error: String?,
        @get:JsonProperty("B")
        val shouldPollInvoice: Boolean?,
    ) : GetExternalPaymentStatusResponse(Status.ERROR) {
      fun copySafe(
          error: String? = this.error,
          shouldPollInvoice: Boolean? = this.shouldPollInvoice,
      ): GetExternalPaymentStatusErrorResponse = copy(error, shouldPollInvoice)

      companion object {
        // Jackson builds instances through this method. Both fields may be absent and then stay
        // null.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") error: String?,
            @JsonProperty("B") shouldPollInvoice: Boolean?,
        ): GetExternalPaymentStatusErrorResponse = GetExternalPaymentStatusErrorResponse(error, shouldPollInvoice)

        // Lets callers write GetExternalPaymentStatusErrorResponse(...) with every argument
        // optional.
        operator fun invoke(
            error: String? = null,
            shouldPollInvoice: Boolean? = null,
        ): GetExternalPaymentStatusErrorResponse = GetExternalPaymentStatusErrorResponse(error, shouldPollInvoice)
      }
    }

    object GetExternalPaymentStatusCancelledResponse : GetExternalPaymentStatusResponse(Status.CANCELLED)
    object GetExternalPaymentStatusPendingResponse : GetExternalPaymentStatusResponse(Status.PENDING)
    object GetExternalPaymentStatusSuccessResponse : GetExternalPaymentStatusResponse(Status.SUCCESS)
    enum class Status {
      PENDING,
      SUCCESS,
      ERROR,
      CANCELLED,
    }
  }

  @ConsistentCopyVisibility
  data class GetExternalPaymentStatusV2Request
  private constructor(
      @get:JsonProperty("A")
      val contextId: String,
  ) {
    // The public copy, since copy shares the private constructor's visibility.
    fun copySafe(contextId: String = this.contextId): GetExternalPaymentStatusV2Request = copy(contextId)

    companion object {
      // Jackson entry point. The "A" key must be present because contextId is non-null.
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") contextId: String): GetExternalPaymentStatusV2Request =
          GetExternalPaymentStatusV2Request(contextId)

      operator fun invoke(contextId: String): GetExternalPaymentStatusV2Request =
          GetExternalPaymentStatusV2Request(contextId)
    }
  }
}
