package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class LocalMediaBrowserProto {
  /**
   * The subtype is chosen by the "A?" property: "A" maps to a result, "B" to an error. Field keys
   * "A" and "B" inside each subtype are separate from these type tags.
   */
  @JsonTypeInfo(
    include = JsonTypeInfo.As.PROPERTY,
    use = JsonTypeInfo.Id.NAME,
    property = "A?"
  )
  @JsonSubTypes(
    value = [
      JsonSubTypes.Type(
        name = "A",
        value = GetLocalMediaResponse.GetLocalMediaResult::class
      ),
      JsonSubTypes.Type(
        name = "B",
        value = GetLocalMediaResponse.GetLocalMediaError::class
      )
    ]
  )
  sealed class GetLocalMediaResponse(
    @JsonIgnore
    val method: Method
  ) {
    enum class Method {
      SUCCESS,
      ERROR
    }

    /**
     * The constructor is private and copy shares its visibility, so instances come only from
     * invoke, fromJson or copySafe.
     */
    @ConsistentCopyVisibility
    data class GetLocalMediaError private constructor(
      @get:JsonProperty("B")
      val code: GetLocalMediaErrorCode?,
      @get:JsonProperty("A")
      val message: String?
    ) : GetLocalMediaResponse(Method.ERROR) {
      fun copySafe(
        code: GetLocalMediaErrorCode? = this.code,
        message: String? = this.message
      ): GetLocalMediaError {
        return copy(
          code = code,
          message = message
        )
      }

      companion object {
        /**
         * Both fields default to null, so an error may carry neither a code nor a message.
         */
        operator fun invoke(
          code: GetLocalMediaErrorCode? = null,
          message: String? = null
        ): GetLocalMediaError {
          return GetLocalMediaError(code, message)
        }

        @JsonCreator
        @JvmStatic
        fun fromJson(
          @JsonProperty("B") code: GetLocalMediaErrorCode?,
          @JsonProperty("A") message: String?
        ): GetLocalMediaError {
          return GetLocalMediaError(code, message)
        }
      }
    }

    @ConsistentCopyVisibility
    data class GetLocalMediaResult private constructor(
      @get:JsonProperty("A")
      val results: List<LocalMediaReference>,
      @get:JsonProperty("B")
      val continuationIndex: Int
    ) : GetLocalMediaResponse(Method.SUCCESS) {
      fun copySafe(
        results: List<LocalMediaReference> = this.results,
        continuationIndex: Int = this.continuationIndex
      ): GetLocalMediaResult {
        return copy(
          results = results,
          continuationIndex = continuationIndex
        )
      }

      companion object {
        /**
         * continuationIndex has no default, so every result must state where the next page starts.
         */
        operator fun invoke(
          results: List<LocalMediaReference> = emptyList(),
          continuationIndex: Int
        ): GetLocalMediaResult {
          return GetLocalMediaResult(results, continuationIndex)
        }

        @JsonCreator
        @JvmStatic
        fun fromJson(
          @JsonProperty("A") results: List<LocalMediaReference>?,
          @JsonProperty("B") continuationIndex: Int
        ): GetLocalMediaResult {
          // A missing or null "A" becomes an empty list, so results is never null after parsing;
          // "B" has no default and is required as an Int.
          return GetLocalMediaResult(results ?: emptyList(), continuationIndex)
        }
      }
    }
  }

  @ConsistentCopyVisibility
  data class LocalFolder private constructor(
    @get:JsonProperty("A")
    val localFolderId: String,
    @get:JsonProperty("B")
    val localFolderName: String,
    @get:JsonProperty("C")
    val thumbnailUrl: String
  ) {
    fun copySafe(
      localFolderId: String = this.localFolderId,
      localFolderName: String = this.localFolderName,
      thumbnailUrl: String = this.thumbnailUrl
    ): LocalFolder {
      return copy(
        localFolderId = localFolderId,
        localFolderName = localFolderName,
        thumbnailUrl = thumbnailUrl
      )
    }

    companion object {
      operator fun invoke(
        localFolderId: String,
        localFolderName: String,
        thumbnailUrl: String
      ): LocalFolder {
        return LocalFolder(localFolderId, localFolderName, thumbnailUrl)
      }

      /**
       * All three keys must be present and non-null, because the Kotlin parameter types are
       * non-nullable.
       */
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") localFolderId: String,
        @JsonProperty("B") localFolderName: String,
        @JsonProperty("C") thumbnailUrl: String
      ): LocalFolder {
        return LocalFolder(localFolderId, localFolderName, thumbnailUrl)
      }
    }
  }

  @ConsistentCopyVisibility
  data class OpenMediaPickerRequest private constructor(
    @get:JsonProperty("A")
    val supportedMimeTypes: List<String>,
    @get:JsonProperty("B")
    val limit: Int?
  ) {
    /**
     * Only supportedMimeTypes can be changed here; limit is always carried over from this
     * instance.
     */
    fun copySafe(
      supportedMimeTypes: List<String> = this.supportedMimeTypes
    ): OpenMediaPickerRequest {
      return copy(supportedMimeTypes = supportedMimeTypes)
    }

    companion object {
      operator fun invoke(
        supportedMimeTypes: List<String> = emptyList(),
        limit: Int
      ): OpenMediaPickerRequest {
        return OpenMediaPickerRequest(supportedMimeTypes, limit)
      }

      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") supportedMimeTypes: List<String>?,
        @JsonProperty("B") limit: Int?
      ): OpenMediaPickerRequest {
        // A null or absent mime type list becomes empty; limit stays null when absent, though the
        // invoke factory always requires one.
        return OpenMediaPickerRequest(supportedMimeTypes ?: emptyList(), limit)
      }
    }
  }
}
