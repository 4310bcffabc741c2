/*
 * Defines the JSON messages for fetching an image, either by url or by a local media key, each
 * request paired with a response that is a result or a second outcome. Every data class hides its
 * constructor and offers three entry points. A Jackson @JsonCreator factory decodes it, an invoke
 * operator lets callers build it as if calling the constructor, and copySafe makes changed copies,
 * since @ConsistentCopyVisibility makes copy as private as the constructor. The two response
 * hierarchies are polymorphic: Jackson picks the subclass from the discriminator named in
 * @JsonTypeInfo, while the type field, kept out of the JSON, lets Kotlin code tell the cases
 * apart.
 */
package com.lorretor.crossplatform.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class AssetFetcherProto {

@ConsistentCopyVisibility
data class FetchImageRequest private constructor(
  @get:JsonProperty("url") val url: String
) {
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(@JsonProperty("url") url: String) = FetchImageRequest(url = url)

    operator fun invoke(url: String) = FetchImageRequest(url = url)
  }

  fun copySafe(url: String = this.url) = copy(url = url)
  override fun toString(): String = "FetchImageRequest(url=$url)"
}

/**
 * On the wire a response carries a "type" property whose value names its subclass, so
 * {"type":"RESULT","data":"..."} decodes to FetchImageResult.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type"
)
@JsonSubTypes(
    JsonSubTypes.Type(name = "RESULT", value = FetchImageResponse.FetchImageResult::class),
    JsonSubTypes.Type(name = "NOT_HANDLED", value = FetchImageResponse.FetchImageNotHandled::class)
)
sealed class FetchImageResponse(@JsonIgnore val type: Type) {

  enum class Type {
      RESULT,
      NOT_HANDLED
  }

  @ConsistentCopyVisibility
  data class FetchImageResult private constructor(
    @get:JsonProperty("data") val data: String
  ) : FetchImageResponse(type = Type.RESULT) {
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("data") data: String) = FetchImageResult(data = data)

      operator fun invoke(data: String) = FetchImageResult(data = data)
    }

    fun copySafe(data: String = this.data) = copy(data = data)
    override fun toString(): String = "FetchImageResult(data=$data)"
  }

  /**
   * Fieldless, so its JSON holds only the discriminator, {"type":"NOT_HANDLED"}.
   */
  object FetchImageNotHandled : FetchImageResponse(type = Type.NOT_HANDLED)
}

/**
 * Uses one-letter keys, {"A": key, "B": thumbnail}. key is non-null, so JSON without "A" fails to
 * decode.
 */
@ConsistentCopyVisibility
data class FetchImageWithLocalMediaKeyRequest private constructor(
  @get:JsonProperty("A") val key: String,
  @get:JsonProperty("B") val thumbnail: Boolean
) {
  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") key: String,
      @JsonProperty("B") thumbnail: Boolean
    ) = FetchImageWithLocalMediaKeyRequest(
        key = key,
        thumbnail = thumbnail
    )

    operator fun invoke(
      key: String,
      thumbnail: Boolean
    ) = FetchImageWithLocalMediaKeyRequest(
        key = key,
        thumbnail = thumbnail
    )
  }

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

/**
 * The discriminator property is named "A?", apart from the payload keys "A" and "B". Its values
 * "A" and "B" select the result and the error, while the Type enum keeps its own names, RESULT and
 * ERROR.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
)
@JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = FetchImageWithLocalMediaKeyResponse.FetchImageWithLocalMediaKeyResult::class),
    JsonSubTypes.Type(name = "B", value = FetchImageWithLocalMediaKeyResponse.FetchImageWithLocalMediaKeyError::class)
)
sealed class FetchImageWithLocalMediaKeyResponse(@JsonIgnore val type: Type) {

  enum class Type {
      RESULT,
      ERROR
  }

  @ConsistentCopyVisibility
  data class FetchImageWithLocalMediaKeyResult private constructor(
    @get:JsonProperty("A") val data: String,
    @get:JsonProperty("B") val mimeType: String
  ) : FetchImageWithLocalMediaKeyResponse(type = Type.RESULT) {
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
   * message is nullable and invoke defaults it to null, so an error can be built with no text.
   * fromJson also accepts an absent or null "A".
   */
  @ConsistentCopyVisibility
  data class FetchImageWithLocalMediaKeyError private constructor(
    @get:JsonProperty("A") val message: String?
  ) : FetchImageWithLocalMediaKeyResponse(type = Type.ERROR) {
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") message: String?) = FetchImageWithLocalMediaKeyError(message = message)

      operator fun invoke(message: String? = null) = FetchImageWithLocalMediaKeyError(message = message)
    }

    fun copySafe(message: String? = this.message) = copy(message = message)
    override fun toString(): String = "FetchImageWithLocalMediaKeyError(message=$message)"
  }
}
}
