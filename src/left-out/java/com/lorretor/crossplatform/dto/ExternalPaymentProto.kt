package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ExternalPaymentProto {
  @ConsistentCopyVisibility
  data class ExternalPaymentRequestDesktopOptionsDimensions private constructor(
    @get:JsonProperty("A")
    val width: Int,
    @get:JsonProperty("B")
    val height: Int
  ) {
    fun copySafe(width: Int = this.width, height: Int = this.height):
        ExternalPaymentRequestDesktopOptionsDimensions = copy(
        width = width,
        height = height
    )

    companion object {
      // Jackson calls this factory to deserialize, because the private constructor is not visible
      // to it; the @JsonProperty letters here must match the getter annotations above or a value
      // will not survive a round trip.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") width: Int,
        @JsonProperty("B") height: Int
      ): ExternalPaymentRequestDesktopOptionsDimensions =
          ExternalPaymentRequestDesktopOptionsDimensions(width, height)

      // Lets callers write ExternalPaymentRequestDesktopOptionsDimensions(w, h) as if the
      // constructor were public, with no checks on the values.
      operator fun invoke(width: Int, height: Int): ExternalPaymentRequestDesktopOptionsDimensions =
          ExternalPaymentRequestDesktopOptionsDimensions(width, height)
    }
  }

  @ConsistentCopyVisibility
  data class ExternalPaymentRequestBrowserOptionsDimensions private constructor(
    @get:JsonProperty("A")
    val width: Int,
    @get:JsonProperty("B")
    val height: Int
  ) {
    fun copySafe(width: Int = this.width, height: Int = this.height):
        ExternalPaymentRequestBrowserOptionsDimensions = copy(
        width = width,
        height = height
    )

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") width: Int,
        @JsonProperty("B") height: Int
      ): ExternalPaymentRequestBrowserOptionsDimensions =
          ExternalPaymentRequestBrowserOptionsDimensions(width, height)

      operator fun invoke(width: Int, height: Int): ExternalPaymentRequestBrowserOptionsDimensions =
          ExternalPaymentRequestBrowserOptionsDimensions(width, height)
    }
  }

  @ConsistentCopyVisibility
  data class ExternalPaymentRequestBrowserOptionsPosition private constructor(
    @get:JsonProperty("A")
    val left: Int,
    @get:JsonProperty("B")
    val top: Int
  ) {
    fun copySafe(left: Int = this.left, top: Int = this.top): ExternalPaymentRequestBrowserOptionsPosition = copy(
        left = left,
        top = top
    )

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") left: Int,
        @JsonProperty("B") top: Int
      ): ExternalPaymentRequestBrowserOptionsPosition =
          ExternalPaymentRequestBrowserOptionsPosition(left, top)

      operator fun invoke(left: Int, top: Int): ExternalPaymentRequestBrowserOptionsPosition =
          ExternalPaymentRequestBrowserOptionsPosition(left, top)
    }
  }

  /**
   * contextId is a non-null String, so a JSON body with "A" missing or null fails to deserialize.
   */
  @ConsistentCopyVisibility
  data class CancelExternalPaymentRequest private constructor(
    @get:JsonProperty("A")
    val contextId: String
  ) {
    fun copySafe(contextId: String = this.contextId): CancelExternalPaymentRequest = copy(contextId = contextId)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") contextId: String): CancelExternalPaymentRequest =
          CancelExternalPaymentRequest(contextId)

      operator fun invoke(contextId: String): CancelExternalPaymentRequest =
          CancelExternalPaymentRequest(contextId)
    }
  }

  /**
   * Has no fields, so a single shared instance serves every cancel response.
   */
  object CancelExternalPaymentResponse {
  }

  @ConsistentCopyVisibility
  data class GetExternalPaymentStatusRequest private constructor(
    @get:JsonProperty("A")
    val contextId: String
  ) {
    fun copySafe(contextId: String = this.contextId): GetExternalPaymentStatusRequest = copy(contextId = contextId)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") contextId: String): GetExternalPaymentStatusRequest =
          GetExternalPaymentStatusRequest(contextId)

      operator fun invoke(contextId: String): GetExternalPaymentStatusRequest =
          GetExternalPaymentStatusRequest(contextId)
    }
  }
}
