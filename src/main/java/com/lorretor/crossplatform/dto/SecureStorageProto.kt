/*
 * Defines the JSON message pairs for getting, setting and removing secure storage items and for
 * checking whether secure storage is available. Each data class keeps its constructor private, so
 * Jackson builds instances through the fromJson factory and Kotlin callers through invoke.
 * copySafe returns a copy with the named fields replaced, defaulting each to its current value.
 * Fields are written under single-letter names "A" and "B" by their getter annotations, so
 * renaming one means changing the matching fromJson parameter too.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

object SecureStorageProto {

  /**
   * The key is serialized under "A", and fromJson reads the same name back, so a round trip keeps
   * it.
   */
  data class GetSecureStorageItemRequest private constructor(
      @get:JsonProperty("A") val key: String
  ) {

    fun copySafe(key: String = this.key): GetSecureStorageItemRequest = copy(key = key)

    companion object {
      // Because the constructor is private, Jackson deserializes through this static factory
      // marked as the creator.
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") key: String): GetSecureStorageItemRequest =
          GetSecureStorageItemRequest(key)

      operator fun invoke(key: String): GetSecureStorageItemRequest =
          GetSecureStorageItemRequest(key)
    }
  }

  /**
   * The value is nullable, so a response can carry "A" as null, and invoke defaults to null when
   * no value is passed.
   */
  data class GetSecureStorageItemResponse private constructor(
      @get:JsonProperty("A") val value: String?
  ) {

    fun copySafe(value: String? = this.value): GetSecureStorageItemResponse = copy(value = value)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") value: String?): GetSecureStorageItemResponse =
          GetSecureStorageItemResponse(value)

      operator fun invoke(value: String? = null): GetSecureStorageItemResponse =
          GetSecureStorageItemResponse(value)
    }
  }

  /**
   * A singleton with no properties, for a request that carries no data.
   */
  object IsSecureStorageAvailableRequest

  data class IsSecureStorageAvailableResponse private constructor(
      @get:JsonProperty("A") val isAvailable: Boolean
  ) {

    fun copySafe(isAvailable: Boolean = this.isAvailable): IsSecureStorageAvailableResponse =
        copy(isAvailable = isAvailable)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") isAvailable: Boolean): IsSecureStorageAvailableResponse =
          IsSecureStorageAvailableResponse(isAvailable)

      operator fun invoke(isAvailable: Boolean): IsSecureStorageAvailableResponse =
          IsSecureStorageAvailableResponse(isAvailable)
    }
  }

  data class RemoveSecureStorageItemRequest private constructor(
      @get:JsonProperty("A") val key: String
  ) {

    fun copySafe(key: String = this.key): RemoveSecureStorageItemRequest = copy(key = key)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") key: String): RemoveSecureStorageItemRequest =
          RemoveSecureStorageItemRequest(key)

      operator fun invoke(key: String): RemoveSecureStorageItemRequest =
          RemoveSecureStorageItemRequest(key)
    }
  }

  object RemoveSecureStorageItemResponse

  /**
   * The key goes under "A" and the value under "B", and fromJson maps them back in that order.
   */
  data class SetSecureStorageItemRequest private constructor(
      @get:JsonProperty("A") val key: String,
      @get:JsonProperty("B") val value: String
  ) {

    fun copySafe(key: String = this.key,
        value: String = this.value): SetSecureStorageItemRequest = copy(key = key, value = value)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") key: String,
          @JsonProperty("B") value: String): SetSecureStorageItemRequest =
          SetSecureStorageItemRequest(key, value)

      operator fun invoke(key: String, value: String): SetSecureStorageItemRequest =
          SetSecureStorageItemRequest(key, value)
    }
  }

  object SetSecureStorageItemResponse
}
