/*
 * Defines the request and response messages for a bridge that preloads an editor shell, clears
 * that preload, and sets or reads navigation data. Requests with no payload are bare objects; the
 * rest are data classes whose JSON keys are single letters on the getters, read back through a
 * static @JsonCreator factory. Each response family is a sealed class with a success object and an
 * error data class, which Jackson tells apart by a type-id property. Constructors are private, so
 * code builds instances with invoke and changes them with copySafe.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/** Messages exchanged over the editor preload bridge. */
class EditorPreloadProto private constructor() {

  /**
   * Has no fields, so the request is identified only by its type.
   */
  object ClearPreloadRequest

  @JsonSubTypes(
      JsonSubTypes.Type(name = "A", value = ClearPreloadResponse.ClearPreloadSuccessResponse::class),
      JsonSubTypes.Type(name = "B", value = ClearPreloadResponse.ClearPreloadErrorResponse::class))
  /**
   * The type id goes in its own property "A?", apart from the error's "A" message key; for example
   * {"A?":"B","A":"x"} reads as an error with message "x". The type field below is not written,
   * because the subtype already follows from the id.
   */
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
  sealed class ClearPreloadResponse(@JsonIgnore val type: Type) {

    @ConsistentCopyVisibility
    data class ClearPreloadErrorResponse private constructor(
        @get:JsonProperty("A")
        val message: String?)
        : ClearPreloadResponse(type = Type.ERROR) {

      /**
       * Public route to the private copy; any argument left out keeps its current value.
       */
      fun copySafe(message: String? = this.message): ClearPreloadErrorResponse = copy(message)

      companion object {
        // @JvmStatic puts fromJson on the class itself, so Jackson can use it as a static creator
        // that maps key "A" to message; if "A" is missing, message is null.
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") message: String?): ClearPreloadErrorResponse =
            ClearPreloadErrorResponse(message)

        // Lets callers write ClearPreloadErrorResponse("text") as if calling the constructor; with
        // no argument the message is null.
        operator fun invoke(message: String? = null): ClearPreloadErrorResponse =
            ClearPreloadErrorResponse(message)
      }
    }

    object ClearPreloadSuccessResponse : ClearPreloadResponse(type = Type.SUCCESS)

    /**
     * Lets code branch on the outcome without an is-check; the value is not serialized.
     */
    enum class Type {
      SUCCESS,
      ERROR
    }
  }

  object GetNavigationDataRequest

  /**
   * Uses the same three nullable fields under the same keys as SetNavigationDataRequest, so one
   * JSON body fits both.
   */
  @ConsistentCopyVisibility
  data class GetNavigationDataResponse private constructor(
      @get:JsonProperty("A")
      val documentId: String?,
      @get:JsonProperty("B")
      val documentSummary: String?,
      @get:JsonProperty("C")
      val queryParams: String?
  ) {

    /**
     * For example, copySafe(queryParams = "q") keeps documentId and documentSummary and replaces
     * only queryParams.
     */
    fun copySafe(
        documentId: String? = this.documentId,
        documentSummary: String? = this.documentSummary,
        queryParams: String? = this.queryParams
    ): GetNavigationDataResponse = copy(documentId, documentSummary, queryParams)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") documentId: String?,
          @JsonProperty("B") documentSummary: String?,
          @JsonProperty("C") queryParams: String?
      ): GetNavigationDataResponse = GetNavigationDataResponse(documentId, documentSummary, queryParams)

      // With no arguments, this builds a response with every field null.
      operator fun invoke(
          documentId: String? = null,
          documentSummary: String? = null,
          queryParams: String? = null
      ): GetNavigationDataResponse = GetNavigationDataResponse(documentId, documentSummary, queryParams)
    }
  }

  @ConsistentCopyVisibility
  data class PreloadShellRequest private constructor(
      @get:JsonProperty("A")
      val url: String
  ) {

    fun copySafe(url: String = this.url): PreloadShellRequest = copy(url)

    companion object {
      // url is non-null, so a body with a missing or null "A" fails Kotlin's parameter null check
      // here instead of producing a request.
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") url: String): PreloadShellRequest = PreloadShellRequest(url)

      operator fun invoke(url: String): PreloadShellRequest = PreloadShellRequest(url)
    }
  }

  @JsonSubTypes(
      JsonSubTypes.Type(name = "A", value = PreloadShellResponse.PreloadShellSuccessResponse::class),
      JsonSubTypes.Type(name = "B", value = PreloadShellResponse.PreloadShellErrorResponse::class))
  /**
   * Uses the same scheme as ClearPreloadResponse, with "A" selecting success and "B" selecting
   * error.
   */
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
  sealed class PreloadShellResponse(@JsonIgnore val type: Type) {

    @ConsistentCopyVisibility
    data class PreloadShellErrorResponse private constructor(
        @get:JsonProperty("A")
        val message: String?)
        : PreloadShellResponse(type = Type.ERROR) {

      fun copySafe(message: String? = this.message): PreloadShellErrorResponse = copy(message)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") message: String?): PreloadShellErrorResponse =
            PreloadShellErrorResponse(message)

        operator fun invoke(message: String? = null): PreloadShellErrorResponse =
            PreloadShellErrorResponse(message)
      }
    }

    /**
     * Has no payload; success is shown only by type id "A".
     */
    object PreloadShellSuccessResponse : PreloadShellResponse(type = Type.SUCCESS)

    enum class Type {
      SUCCESS,
      ERROR
    }
  }

  @ConsistentCopyVisibility
  data class SetNavigationDataRequest private constructor(
      @get:JsonProperty("A")
      val documentId: String?,
      @get:JsonProperty("B")
      val documentSummary: String?,
      @get:JsonProperty("C")
      val queryParams: String?
  ) {

    fun copySafe(
        documentId: String? = this.documentId,
        documentSummary: String? = this.documentSummary,
        queryParams: String? = this.queryParams
    ): SetNavigationDataRequest = copy(documentId, documentSummary, queryParams)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") documentId: String?,
          @JsonProperty("B") documentSummary: String?,
          @JsonProperty("C") queryParams: String?
      ): SetNavigationDataRequest = SetNavigationDataRequest(documentId, documentSummary, queryParams)

      operator fun invoke(
          documentId: String? = null,
          documentSummary: String? = null,
          queryParams: String? = null
      ): SetNavigationDataRequest = SetNavigationDataRequest(documentId, documentSummary, queryParams)
    }
  }

  @JsonSubTypes(
      JsonSubTypes.Type(name = "A", value = SetNavigationDataResponse.SetNavigationDataSuccessResponse::class),
      JsonSubTypes.Type(name = "B", value = SetNavigationDataResponse.SetNavigationDataErrorResponse::class))
  /**
   * Every response family uses the same "A?" property and the same ids, so the id alone does not
   * say which family a body belongs to; the target type comes from the deserialization call.
   */
  @JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
  sealed class SetNavigationDataResponse(@JsonIgnore val type: Type) {

    @ConsistentCopyVisibility
    data class SetNavigationDataErrorResponse private constructor(
        @get:JsonProperty("A")
        val message: String?)
        : SetNavigationDataResponse(type = Type.ERROR) {

      fun copySafe(message: String? = this.message): SetNavigationDataErrorResponse = copy(message)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") message: String?): SetNavigationDataErrorResponse =
            SetNavigationDataErrorResponse(message)

        // The message defaults to null, so an error can be built without text.
        operator fun invoke(message: String? = null): SetNavigationDataErrorResponse =
            SetNavigationDataErrorResponse(message)
      }
    }

    /**
     * Has no payload; the id "A" alone marks success.
     */
    object SetNavigationDataSuccessResponse : SetNavigationDataResponse(type = Type.SUCCESS)

    /**
     * Set by each subtype's constructor; it mirrors the subtype and is not sent in the JSON.
     */
    enum class Type {
      SUCCESS,
      ERROR
    }
  }
}
