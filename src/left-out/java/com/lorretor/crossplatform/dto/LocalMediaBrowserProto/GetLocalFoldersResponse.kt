package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The subtype tag is written under the key "A?", kept apart from the field keys "A" and "B" inside
 * each subtype; tag "A" selects the result and "B" the error.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
@JsonSubTypes(
  JsonSubTypes.Type(value = GetLocalFoldersResponse.GetLocalFoldersResult::class, name = "A"),
  JsonSubTypes.Type(value = GetLocalFoldersResponse.GetLocalFoldersError::class, name = "B")
)
/**
 * method is excluded from JSON and fixed by each subtype, so it always agrees with the concrete
 * class.
 */
sealed class GetLocalFoldersResponse(
  @JsonIgnore
  val method: Method,
) {
  enum class Method {
    SUCCESS,
    ERROR,
  }

  @ConsistentCopyVisibility
  data class GetLocalFoldersResult private constructor(
    @get:JsonProperty("A")
    val results: List<LocalFolder>,
    @get:JsonProperty("B")
    val continuation: String?,
  ) : GetLocalFoldersResponse(Method.SUCCESS) {

    fun copySafe(results: List<LocalFolder>, continuation: String?) =
      copy(results = results, continuation = continuation)

    companion object {
      operator fun invoke(
        results: List<LocalFolder> = emptyList(),
        continuation: String? = null,
      ): GetLocalFoldersResult = GetLocalFoldersResult(results, continuation)

      // A missing or null "A" yields an empty result list; continuation stays null when absent.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        results: List<LocalFolder>?,
        @JsonProperty("B")
        continuation: String?,
      ): GetLocalFoldersResult = GetLocalFoldersResult(
        results = results ?: emptyList(),
        continuation = continuation,
      )
    }
  }

  @ConsistentCopyVisibility
  data class GetLocalFoldersError private constructor(
    @get:JsonProperty("A")
    val message: String?,
  ) : GetLocalFoldersResponse(Method.ERROR) {

    fun copySafe(message: String?) = copy(message = message)

    companion object {
      // message may stay null, so an error can be built with no text.
      operator fun invoke(message: String? = null): GetLocalFoldersError =
        GetLocalFoldersError(message)

      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A")
        message: String?
      ): GetLocalFoldersError = GetLocalFoldersError(message)
    }
  }
}
