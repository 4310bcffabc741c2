package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JSON keys are the single letters A (key) and B (thumbnail), so renaming a Kotlin property
 * leaves the wire format unchanged.
 */
@ConsistentCopyVisibility
data class `AssetFetcherProto$FetchImageWithLocalMediaKeyRequest` private constructor(
  @get:JsonProperty("A") val key: String,
  @get:JsonProperty("B") val thumbnail: Boolean
) {
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") key: String,
      @JsonProperty("B") thumbnail: Boolean
    ) = `AssetFetcherProto$FetchImageWithLocalMediaKeyRequest`(
        key = key,
        thumbnail = thumbnail
    )

    operator fun invoke(
      key: String,
      thumbnail: Boolean
    ) = `AssetFetcherProto$FetchImageWithLocalMediaKeyRequest`(
        key = key,
        thumbnail = thumbnail
    )
  }

  /**
   * Omitted arguments keep their current values, and this gives callers copy without exposing the
   * private constructor.
   */
  fun copySafe(
    key: String = this.key,
    thumbnail: Boolean = this.thumbnail
  ) = copy(
      key = key,
      thumbnail = thumbnail
  )
  override fun toString(): String =
      "FetchImageWithLocalMediaKeyRequest(key=$key, thumbnail=$thumbnail)"
}
