package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The discriminator property is named "A?" exactly as written. The wire names A and B select the
 * subtypes, and they differ from the RESULT and ERROR names in the enum.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
)
@JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = `AssetFetcherProto$FetchImageWithLocalMediaKeyResponse`.FetchImageWithLocalMediaKeyResult::class),
    JsonSubTypes.Type(name = "B", value = `AssetFetcherProto$FetchImageWithLocalMediaKeyResponse`.FetchImageWithLocalMediaKeyError::class)
)
/**
 * Jackson ignores the type because the subtype is already identified by the "A?" property.
 */
sealed class `AssetFetcherProto$FetchImageWithLocalMediaKeyResponse`(@JsonIgnore val type: Type) {

  enum class Type {
      RESULT,
      ERROR
  }

  /**
   * data is under A and mimeType under B. These do not collide with the "A?" discriminator key.
   */
  @ConsistentCopyVisibility
  data class FetchImageWithLocalMediaKeyResult private constructor(
    @get:JsonProperty("A") val data: String,
    @get:JsonProperty("B") val mimeType: String
  ) : `AssetFetcherProto$FetchImageWithLocalMediaKeyResponse`(type = Type.RESULT) {
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") data: String,
        @JsonProperty("B") mimeType: String
      ) = FetchImageWithLocalMediaKeyResult(
          data = data,
          mimeType = mimeType
      )

      operator fun invoke(
        data: String,
        mimeType: String
      ) = FetchImageWithLocalMediaKeyResult(
          data = data,
          mimeType = mimeType
      )
    }

    fun copySafe(
      data: String = this.data,
      mimeType: String = this.mimeType
    ) = copy(
        data = data,
        mimeType = mimeType
    )
    override fun toString(): String =
        "FetchImageWithLocalMediaKeyResult(data=$data, mimeType=$mimeType)"
  }

  /**
   * message may be null, both when decoded from JSON and when built through invoke.
   */
  @ConsistentCopyVisibility
  data class FetchImageWithLocalMediaKeyError private constructor(
    @get:JsonProperty("A") val message: String?
  ) : `AssetFetcherProto$FetchImageWithLocalMediaKeyResponse`(type = Type.ERROR) {
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") message: String?) = FetchImageWithLocalMediaKeyError(message = message)

      /**
       * The null default lets callers report an error without any text.
       */
      operator fun invoke(message: String? = null) = FetchImageWithLocalMediaKeyError(message = message)
    }

    fun copySafe(message: String? = this.message) = copy(message = message)
    override fun toString(): String = "FetchImageWithLocalMediaKeyError(message=$message)"
  }
}
