package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/** Contains intermediary protos used in native publishing flows. */
object NativePublishProto {
  /**
   * Wire names "A" and "B" select the subtype; renaming them breaks decoding of existing payloads,
   * since Jackson matches these names exactly.
   */
  @JsonSubTypes(
      JsonSubTypes.Type(
          name = "A",
          value = OpenInDefaultAppResponse.OpenInDefaultAppResult::class),
      JsonSubTypes.Type(
          name = "B",
          value = OpenInDefaultAppResponse.OpenInDefaultAppError::class)
  )
  /**
   * The type discriminator is read from and written to the JSON property named "A?", separate from
   * the "A" data field both subtypes use, so the subtype tag and payload never collide.
   */
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      property = "A?",
      include = JsonTypeInfo.As.PROPERTY)
  /**
   * The type field is ignored by Jackson because the subtype tag already carries it; it exists for
   * callers to switch on without instanceof checks.
   */
  sealed class OpenInDefaultAppResponse(@JsonIgnore val type: Type) {
    /**
     * The constructor is private so instances come only from fromJson or invoke, keeping the
     * public construction surface independent of the data class copy.
     */
    data class OpenInDefaultAppResult private constructor(
        @get:JsonProperty("A")
        val appName: String?
    ) : OpenInDefaultAppResponse(type = Type.RESULT) {
      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") appName: String?
        ): OpenInDefaultAppResult = OpenInDefaultAppResult(appName = appName)

        operator fun invoke(
            appName: String? = null
        ): OpenInDefaultAppResult = OpenInDefaultAppResult(appName = appName)
      }

      /**
       * Goes through copy while keeping call sites on a named API, so the private constructor
       * stays the only route to a new instance.
       */
      fun copySafe(
          appName: String? = this.appName
      ): OpenInDefaultAppResult = copy(appName = appName)
    }

    /**
     * The code field is non-null in fromJson, so a payload lacking "A" fails to deserialize rather
     * than yielding a null code.
     */
    data class OpenInDefaultAppError private constructor(
        @get:JsonProperty("A")
        val code: OpenInDefaultAppErrorCode,
        @get:JsonProperty("B")
        val message: String?
    ) : OpenInDefaultAppResponse(type = Type.ERROR) {
      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") code: OpenInDefaultAppErrorCode,
            @JsonProperty("B") message: String?
        ): OpenInDefaultAppError = OpenInDefaultAppError(code = code, message = message)

        operator fun invoke(
            code: OpenInDefaultAppErrorCode,
            message: String? = null
        ): OpenInDefaultAppError = OpenInDefaultAppError(code = code, message = message)
      }

      fun copySafe(
          code: OpenInDefaultAppErrorCode = this.code,
          message: String? = this.message
      ): OpenInDefaultAppError = copy(code = code, message = message)
    }

    enum class Type {
      RESULT, ERROR
    }
  }

  @JsonSubTypes(
      JsonSubTypes.Type(
          name = "RESULT",
          value = PublishResponse.PublishResult::class),
      JsonSubTypes.Type(
          name = "ERROR",
          value = PublishResponse.PublishError::class),
      JsonSubTypes.Type(
          name = "DRAFT",
          value = PublishResponse.PublishDraft::class)
  )
  /**
   * Unlike the open-in-app response, this uses readable tag values carried in a "type" property.
   */
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      property = "type",
      include = JsonTypeInfo.As.PROPERTY)
  sealed class PublishResponse(@JsonIgnore val type: Type) {
    /**
     * Result and draft carry no payload, so singletons suffice and every decoded instance is the
     * same object.
     */
    object PublishResult : PublishResponse(type = Type.RESULT)

    object PublishDraft : PublishResponse(type = Type.DRAFT)

    /**
     * Both code and message are required; JSON missing either is rejected.
     */
    data class PublishError private constructor(
        @get:JsonProperty("code")
        val code: PublishErrorCode,
        @get:JsonProperty("message")
        val message: String
    ) : PublishResponse(type = Type.ERROR) {
      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("code") code: PublishErrorCode,
            @JsonProperty("message") message: String
        ): PublishError = PublishError(code = code, message = message)

        operator fun invoke(
            code: PublishErrorCode,
            message: String
        ): PublishError = PublishError(code = code, message = message)
      }

      fun copySafe(
          code: PublishErrorCode = this.code,
          message: String = this.message
      ): PublishError = copy(code = code, message = message)
    }

    enum class Type {
      RESULT, ERROR, DRAFT
    }
  }

  data class PublishUrlRequest private constructor(
      @get:JsonProperty("A")
      val url: String,
      @get:JsonProperty("B")
      val title: String?,
      @get:JsonProperty("C")
      val text: String?
  ) {
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") url: String,
          @JsonProperty("B") title: String?,
          @JsonProperty("C") text: String?
      ): PublishUrlRequest = PublishUrlRequest(url = url, title = title, text = text)

      operator fun invoke(
          url: String,
          title: String? = null,
          text: String? = null
      ): PublishUrlRequest = PublishUrlRequest(url = url, title = title, text = text)
    }

    fun copySafe(
        url: String = this.url,
        title: String? = this.title,
        text: String? = this.text
    ): PublishUrlRequest = copy(url = url, title = title, text = text)
  }

  /**
   * Decoding maps names exactly, so renaming a constant breaks JSON that uses the old name.
   */
  enum class PublishErrorCode {
    UNKNOWN_PUBLISH_ERROR,
    PERMISSIONS_DENIED,
    NOT_ENOUGH_SPACE_FAIL_TO_SAVE_TO_CAMERA_ROLL_ERROR,
    UNSUPPORTED_FILE_FORMAT,
    FAIL_TO_LOCATE_EXPORTED_FILE,
    PUBLISH_ENDPOINT_NOT_SUPPORTED,
    UNKNOWN_FAIL_TO_SAVE_TO_CAMERA_ROLL_ERROR,
    FACEBOOK_EXCEEDED_PAGE_LIMIT
  }
}
