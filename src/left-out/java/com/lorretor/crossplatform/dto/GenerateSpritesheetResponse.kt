package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The type id names "A" and "B" must not change, since they pick the subclass when reading.
 */
@JsonSubTypes(value = [
  JsonSubTypes.Type(value = GenerateSpritesheetResponse.GenerateSpritesheetSuccessResponse::class, name = "A"),
  JsonSubTypes.Type(value = GenerateSpritesheetResponse.GenerateSpritesheetErrorResponse::class, name = "B")]
)
/**
 * The type id sits in property "A?", which is kept apart from each subclass's own "A" field.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?"
)
/**
 * type is kept out of JSON; the subtype id already carries the same information.
 */
sealed class GenerateSpritesheetResponse(
  @JsonIgnore
  public val type: Type
) {
  public enum class Type {
    SUCCESS,
    ERROR
  }

  /**
   * A success with no scenes is valid: missing or null "A" reads as an empty list.
   */
  public data class GenerateSpritesheetSuccessResponse private constructor(
    @get:JsonProperty("A")
    public val rasterizedScenes: List<RasterizedScene>
  ) : GenerateSpritesheetResponse(Type.SUCCESS) {
    public fun copySafe(rasterizedScenes: List<RasterizedScene> = this.rasterizedScenes):
        GenerateSpritesheetSuccessResponse = copy(rasterizedScenes = rasterizedScenes)

    public companion object {
      public operator fun invoke(rasterizedScenes: List<RasterizedScene> = listOf()):
          GenerateSpritesheetSuccessResponse = GenerateSpritesheetSuccessResponse(
        rasterizedScenes = rasterizedScenes
      )

      @JvmStatic
      @JsonCreator
      public fun fromJson(@JsonProperty("A") rasterizedScenes: List<RasterizedScene>?):
          GenerateSpritesheetSuccessResponse = GenerateSpritesheetSuccessResponse(
        rasterizedScenes = rasterizedScenes ?: listOf()
      )
    }
  }

  /**
   * code is required while message may be absent; an unrecognised code string makes reading fail
   * through fromValue.
   */
  public data class GenerateSpritesheetErrorResponse private constructor(
    @get:JsonProperty("A")
    public val code: GenerateSpritesheetErrorResponseCode,
    @get:JsonProperty("B")
    public val message: String?
  ) : GenerateSpritesheetResponse(Type.ERROR) {
    public fun copySafe(code: GenerateSpritesheetErrorResponseCode = this.code,
        message: String? = this.message): GenerateSpritesheetErrorResponse = copy(code = code,
        message = message)

    public companion object {
      public operator fun invoke(code: GenerateSpritesheetErrorResponseCode, message: String? = null):
          GenerateSpritesheetErrorResponse = GenerateSpritesheetErrorResponse(
        code = code, message = message
      )

      // Unlike the other readers, a null message passes through as null instead of gaining a
      // default.
      @JvmStatic
      @JsonCreator
      public fun fromJson(@JsonProperty("A") code: GenerateSpritesheetErrorResponseCode,
          @JsonProperty("B") message: String?): GenerateSpritesheetErrorResponse = invoke(code,
          message)
    }
  }
}
