package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

class ObsaLinProto {
  enum class CreateUploadUrlErrorResponseCode {
    UNKNOWN;

    /**
     * Serialized as the short code rather than the constant name, so the enum name can change
     * without touching the JSON.
     */
    @get:JsonValue
    val value: String
      get() =
        when (this) {
          UNKNOWN -> "B"
        }

    /**
     * Any string other than "B" throws IllegalArgumentException, so an unknown code fails the
     * whole response read rather than mapping to a default.
     */
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): CreateUploadUrlErrorResponseCode =
        when (value) {
          "B" -> UNKNOWN
          else -> throw IllegalArgumentException("unknown CreateUploadUrlErrorResponseCode value: $value")
        }
    }
  }

  /**
   * The constructor is private. Instances come only from fromJson when reading JSON and from
   * invoke in code, and both take the same arguments in the same order.
   */
  data class CreateUploadUrlRequest private constructor(
    @get:JsonProperty("B")
    val mimeType: String,
    @get:JsonProperty("C")
    val fileName: String
  ) {
    /**
     * Gives callers a copy that still goes through the generated copy, since copy on a
     * private-constructor data class is not meant for outside use.
     */
    @Suppress("RedundantVisibilityModifier", "RedundantWith", "RemoveEmptyParenthesesFromLambdaCall")
    fun copySafe(
      mimeType: String = this@CreateUploadUrlRequest.mimeType,
      fileName: String = this@CreateUploadUrlRequest.fileName
    ): CreateUploadUrlRequest = copy(
        mimeType = mimeType,
        fileName = fileName
    )

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("B")
        mimeType: String,
        @JsonProperty("C")
        fileName: String
      ): CreateUploadUrlRequest {
        return CreateUploadUrlRequest(mimeType, fileName)
      }

      @Suppress("UNUSED", "ObjectPropertyName")
      operator fun invoke(
        mimeType: String,
        fileName: String
      ): CreateUploadUrlRequest = CreateUploadUrlRequest(mimeType, fileName)
    }
  }

  /**
   * Subtypes are told apart by a "A?" property whose value is a subtype name below, so "A" means
   * success and "B" means error on the wire. Renaming either name breaks reading stored or remote
   * payloads.
   */
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?"
  )
  @JsonSubTypes(
      JsonSubTypes.Type(CreateUploadUrlResponse.CreateUploadUrlSuccessResponse::class, name = "A"),
      JsonSubTypes.Type(CreateUploadUrlResponse.CreateUploadUrlErrorResponse::class, name = "B")
  )
  /**
   * The type is ignored by Jackson because the "A?" discriminator already carries it. Each
   * subclass fixes its own value, so a success instance always reports SUCCESS and an error
   * instance reports ERROR.
   */
  sealed class CreateUploadUrlResponse(
    @field:JsonIgnore
    val type: Type
  ) {
    data class CreateUploadUrlErrorResponse private constructor(
      @get:JsonProperty("A")
      val code: CreateUploadUrlErrorResponseCode,
      @get:JsonProperty("B")
      val message: String?
    ) : CreateUploadUrlResponse(Type.ERROR) {
      @Suppress("RedundantVisibilityModifier", "RedundantWith", "RemoveEmptyParenthesesFromLambdaCall")
      fun copySafe(
        code: CreateUploadUrlErrorResponseCode = this@CreateUploadUrlErrorResponse.code,
        message: String? = this@CreateUploadUrlErrorResponse.message
      ): CreateUploadUrlErrorResponse = copy(
          code = code,
          message = message
      )

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("A")
          code: CreateUploadUrlErrorResponseCode,
          @JsonProperty("B")
          message: String?
        ): CreateUploadUrlErrorResponse {
          return CreateUploadUrlErrorResponse(code, message)
        }

        // Message defaults to null so callers can build an error from the code alone. fromJson
        // instead requires the "B" key to be handled as nullable.
        @Suppress("UNUSED", "ObjectPropertyName")
        operator fun invoke(
          code: CreateUploadUrlErrorResponseCode,
          message: String? = null
        ): CreateUploadUrlErrorResponse = CreateUploadUrlErrorResponse(code, message)
      }
    }

    data class CreateUploadUrlSuccessResponse private constructor(
      @get:JsonProperty("A")
      val postUrl: String,
      @get:JsonProperty("B")
      val fileToken: String
    ) : CreateUploadUrlResponse(Type.SUCCESS) {
      @Suppress("RedundantVisibilityModifier", "RedundantWith", "RemoveEmptyParenthesesFromLambdaCall")
      fun copySafe(
        postUrl: String = this@CreateUploadUrlSuccessResponse.postUrl,
        fileToken: String = this@CreateUploadUrlSuccessResponse.fileToken
      ): CreateUploadUrlSuccessResponse = copy(
          postUrl = postUrl,
          fileToken = fileToken
      )

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("A")
          postUrl: String,
          @JsonProperty("B")
          fileToken: String
        ): CreateUploadUrlSuccessResponse {
          return CreateUploadUrlSuccessResponse(postUrl, fileToken)
        }

        @Suppress("UNUSED", "ObjectPropertyName")
        operator fun invoke(
          postUrl: String,
          fileToken: String
        ): CreateUploadUrlSuccessResponse = CreateUploadUrlSuccessResponse(postUrl, fileToken)
      }
    }

    enum class Type {
      SUCCESS,
      ERROR
    }
  }

  data class DownloadBlobError private constructor(
    @get:JsonProperty("A")
    val code: DownloadBlobErrorCode,
    @get:JsonProperty("B")
    val message: String?
  ) {
    @Suppress("RedundantVisibilityModifier", "RedundantWith", "RemoveEmptyParenthesesFromLambdaCall")
    fun copySafe(
      code: DownloadBlobErrorCode = this@DownloadBlobError.code,
      message: String? = this@DownloadBlobError.message
    ): DownloadBlobError = copy(
        code = code,
        message = message
    )

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        code: DownloadBlobErrorCode,
        @JsonProperty("B")
        message: String?
      ): DownloadBlobError {
        return DownloadBlobError(code, message)
      }

      // Same contract as the upload error: message is optional and may be null in JSON.
      @Suppress("UNUSED", "ObjectPropertyName")
      operator fun invoke(code: DownloadBlobErrorCode, message: String? = null): DownloadBlobError =
          DownloadBlobError(code, message)
    }
  }
}
