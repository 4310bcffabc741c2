package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Jackson reads and writes the subtype name in a "type" property; a missing or unknown name fails
 * deserialization.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type"
)
@JsonSubTypes(
    JsonSubTypes.Type(name = "RESULT", value = `AssetFetcherProto$FetchImageResponse`.FetchImageResult::class),
    JsonSubTypes.Type(name = "NOT_HANDLED", value = `AssetFetcherProto$FetchImageResponse`.FetchImageNotHandled::class)
)
/**
 * The type is ignored by Jackson because the "type" property is already written from the subtype
 * name, which keeps a second "type" key out of the JSON.
 */
sealed class `AssetFetcherProto$FetchImageResponse`(@JsonIgnore val type: Type) {

  enum class Type {
      RESULT,
      NOT_HANDLED
  }

  @ConsistentCopyVisibility
  data class FetchImageResult private constructor(
    @get:JsonProperty("data") val data: String
  ) : `AssetFetcherProto$FetchImageResponse`(type = Type.RESULT) {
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
   * NOT_HANDLED carries no payload beyond its type name.
   */
  object FetchImageNotHandled : `AssetFetcherProto$FetchImageResponse`(type = Type.NOT_HANDLED)
}
