package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The discriminator property is named "A?", so the JSON key holds the question mark. It must be
 * "A" for a result and "B" for an error.
 */
@JsonTypeInfo(
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?",
      use = JsonTypeInfo.Id.NAME
      )
  @JsonSubTypes(
      value = arrayOf(
          JsonSubTypes.Type(name = "A", value = `NativePublishProto$ShareUrlResponse`.ShareUrlResult::class),
          JsonSubTypes.Type(name = "B", value = `NativePublishProto$ShareUrlResponse`.ShareUrlError::class)
          )
      )
  /**
   * The type field is kept out of JSON; the discriminator above decides the subclass instead.
   */
  sealed class `NativePublishProto$ShareUrlResponse`(
    @JsonIgnore
    val type: Type
  ) {
    enum class Type {
      RESULT, ERROR
    }

    // A singleton carries no fields, so every success has the same payload.
    object ShareUrlResult : `NativePublishProto$ShareUrlResponse`(type = Type.RESULT)

    // "A" and "B" here are field keys, separate from the "A"/"B" discriminator values, though they
    // share letters.
    @ConsistentCopyVisibility
    data class ShareUrlError private constructor(
        @get:JsonProperty("A")
        val code: `NativePublishProto$ShareUrlErrorCode`,
        @get:JsonProperty("B")
        val message: String? = null
      ) : `NativePublishProto$ShareUrlResponse`(type = Type.ERROR) {
      override fun toString(): String = "ShareUrlError(" +
          "code=$code, " +
          "message=$message" +
          ")"

      fun copySafe(
          code: `NativePublishProto$ShareUrlErrorCode` = this.code,
          message: String? = this.message
          ): ShareUrlError = copy(
          code = code,
          message = message
          )

      companion object {
        // code must be present and match a NativePublishProto$ShareUrlErrorCode name; message may
        // be missing.
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") code: `NativePublishProto$ShareUrlErrorCode`,
            @JsonProperty("B") message: String?
            ): ShareUrlError = ShareUrlError(
            code = code,
            message = message
            )

        operator fun invoke(
            code: `NativePublishProto$ShareUrlErrorCode`,
            message: String? = null
            ): ShareUrlError = ShareUrlError(
            code = code,
            message = message
            )
      }
    }
  }
