/*
 * Request and response messages for getting, putting and deleting blobs by key, each serialized by
 * Jackson under single-letter JSON keys. Every data class hides its constructor, so callers build
 * instances through the companion invoke operator, which reads like a constructor call. Jackson
 * builds them through the @JsonCreator fromJson factory, whose parameter keys mirror the
 * @get:JsonProperty keys on the getters. With private constructors, @ConsistentCopyVisibility
 * makes the generated copy private too, so copySafe is the public way to get a modified copy. Put
 * and delete replies carry no fields and are singleton objects.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class BlobStorageProto {

  @ConsistentCopyVisibility
  data class GetBlobRequest private constructor(
      @get:JsonProperty("A")
      val key: String
  ) {

    fun copySafe(key: String = this.key): GetBlobRequest = copy(key)

    companion object {

      operator fun invoke(key: String) = GetBlobRequest(key)

      // The "A" key here must match the getter's key, or a serialized request would not read back
      // into the same key.
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") key: String): GetBlobRequest {
        return GetBlobRequest(key)
      }
    }
  }

  @ConsistentCopyVisibility
  data class GetBlobResponse private constructor(
      @get:JsonProperty("A")
      val result: GetBlobResult?
  ) {

    fun copySafe(result: GetBlobResult? = this.result): GetBlobResponse = copy(result)

    companion object {

      // The result defaults to null, so GetBlobResponse() builds a reply that carries no blob.
      operator fun invoke(result: GetBlobResult? = null) = GetBlobResponse(result)

      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") result: GetBlobResult?): GetBlobResponse {
        return GetBlobResponse(result)
      }
    }
  }

  /**
   * Only name may be null; data and type are required both in invoke and in fromJson.
   */
  @ConsistentCopyVisibility
  data class GetBlobResult private constructor(
      @get:JsonProperty("A")
      val data: String,
      @get:JsonProperty("B")
      val type: String,
      @get:JsonProperty("C")
      val name: String?
  ) {

    fun copySafe(
        data: String = this.data,
        type: String = this.type,
        name: String? = this.name
    ): GetBlobResult = copy(data, type, name)

    companion object {

      operator fun invoke(
          data: String,
          type: String,
          name: String? = null
      ) = GetBlobResult(data, type, name)

      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") data: String,
          @JsonProperty("B") type: String,
          @JsonProperty("C") name: String?
      ): GetBlobResult {
        return GetBlobResult(data, type, name)
      }
    }
  }

  @ConsistentCopyVisibility
  data class PutBlobRequest private constructor(
      @get:JsonProperty("A")
      val key: String,
      @get:JsonProperty("B")
      val data: String,
      @get:JsonProperty("C")
      val type: String,
      @get:JsonProperty("D")
      val name: String?,
      @get:JsonProperty("E")
      val expiry: Long
  ) {

    fun copySafe(
        key: String = this.key,
        data: String = this.data,
        type: String = this.type,
        name: String? = this.name,
        expiry: Long = this.expiry
    ): PutBlobRequest = copy(key, data, type, name, expiry)

    companion object {

      // When omitted, name falls back to null and expiry to 0L; fromJson has no defaults, so both
      // come from the JSON.
      operator fun invoke(
          key: String,
          data: String,
          type: String,
          name: String? = null,
          expiry: Long = 0L
      ) = PutBlobRequest(key, data, type, name, expiry)

      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") key: String,
          @JsonProperty("B") data: String,
          @JsonProperty("C") type: String,
          @JsonProperty("D") name: String?,
          @JsonProperty("E") expiry: Long
      ): PutBlobRequest {
        return PutBlobRequest(key, data, type, name, expiry)
      }
    }
  }

  /**
   * Has no state, so every put reply is this one shared instance.
   */
  object PutBlobResponse

  @ConsistentCopyVisibility
  data class DeleteBlobRequest private constructor(
      @get:JsonProperty("A")
      val key: String
  ) {

    fun copySafe(key: String = this.key): DeleteBlobRequest = copy(key)

    companion object {

      operator fun invoke(key: String) = DeleteBlobRequest(key)

      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") key: String): DeleteBlobRequest {
        return DeleteBlobRequest(key)
      }
    }
  }

  object DeleteBlobResponse
}
