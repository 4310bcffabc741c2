package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

object ExternalPaymentProto {
  @JsonSubTypes(
      JsonSubTypes.Type(name = "A", value =
          GetExternalPaymentStatusV2Response.GetExternalPaymentStatusV2PendingResponse::class),
      JsonSubTypes.Type(name = "B", value =
          GetExternalPaymentStatusV2Response.GetExternalPaymentStatusV2SuccessResponse::class),
      JsonSubTypes.Type(name = "C", value =
          GetExternalPaymentStatusV2Response.GetExternalPaymentStatusV2ErrorResponse::class),
      JsonSubTypes.Type(name = "D", value =
          GetExternalPaymentStatusV2Response.GetExternalPaymentStatusV2CancelledResponse::class)
  )
  /**
   * The JSON type tag is read from the property named "A?", and its value "A".."D" selects the
   * subclass listed above. Renaming either side breaks decoding of existing payloads.
   */
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?"
  )
  sealed class GetExternalPaymentStatusV2Response(
      @field:JsonIgnore val status: Status
  ) {
    enum class Status {
      PENDING,
      SUCCESS,
      ERROR,
      CANCELLED
    }

    /**
     * This is a singleton with no fields, so the type tag "D" alone identifies it.
     */
    object GetExternalPaymentStatusV2CancelledResponse:
        GetExternalPaymentStatusV2Response(status = GetExternalPaymentStatusV2Response.Status.CANCELLED)

    @ConsistentCopyVisibility
    data class GetExternalPaymentStatusV2ErrorResponse private constructor(
        @get:JsonProperty(value = "A") val error: String?,
        @get:JsonProperty(value = "B") val shouldPollInvoice: Boolean?
    ) : GetExternalPaymentStatusV2Response(
        status = GetExternalPaymentStatusV2Response.Status.ERROR
    ) {
      fun copySafe(error: String? = this.error,
          shouldPollInvoice: Boolean? = this.shouldPollInvoice): GetExternalPaymentStatusV2ErrorResponse =
          copy(error, shouldPollInvoice)

      companion object {
        operator fun invoke(error: String? = null,
            shouldPollInvoice: Boolean? = null): GetExternalPaymentStatusV2ErrorResponse =
            GetExternalPaymentStatusV2ErrorResponse(error, shouldPollInvoice)

        // Jackson builds instances through this creator. A missing "A" or "B" becomes null.
        @JsonCreator
        @JvmStatic
        fun fromJson(@JsonProperty(value = "A") error: String?,
            @JsonProperty(value = "B") shouldPollInvoice: Boolean?) =
            GetExternalPaymentStatusV2ErrorResponse(error, shouldPollInvoice)
      }
    }

    @ConsistentCopyVisibility
    data class GetExternalPaymentStatusV2PendingResponse private constructor(
        @get:JsonProperty(value = "Bj") val isWindowClosed: Boolean?
    ) : GetExternalPaymentStatusV2Response(
        status = GetExternalPaymentStatusV2Response.Status.PENDING
    ) {
      fun copySafe(isWindowClosed: Boolean? = this.isWindowClosed): GetExternalPaymentStatusV2PendingResponse =
          copy(isWindowClosed)

      companion object {
        operator fun invoke(isWindowClosed: Boolean? = null): GetExternalPaymentStatusV2PendingResponse =
            GetExternalPaymentStatusV2PendingResponse(isWindowClosed)

        @JsonCreator
        @JvmStatic
        fun fromJson(@JsonProperty(value = "Bj") isWindowClosed: Boolean?) =
            GetExternalPaymentStatusV2PendingResponse(isWindowClosed)
      }
    }

    @ConsistentCopyVisibility
    data class GetExternalPaymentStatusV2SuccessResponse private constructor(
        @get:JsonProperty(value = "A")
        val redirectQueryString: String
    ) : GetExternalPaymentStatusV2Response(
        status = GetExternalPaymentStatusV2Response.Status.SUCCESS
    ) {
      fun copySafe(redirectQueryString: String = this.redirectQueryString): GetExternalPaymentStatusV2SuccessResponse =
          copy(redirectQueryString)

      companion object {
        operator fun invoke(redirectQueryString: String): GetExternalPaymentStatusV2SuccessResponse =
            GetExternalPaymentStatusV2SuccessResponse(redirectQueryString)

        // redirectQueryString is non-null in Kotlin, so a payload without "A" fails here rather
        // than producing a success with no redirect.
        @JsonCreator
        @JvmStatic
        fun fromJson(@JsonProperty(value = "A") redirectQueryString: String) =
            GetExternalPaymentStatusV2SuccessResponse(redirectQueryString)
      }
    }
  }

}
