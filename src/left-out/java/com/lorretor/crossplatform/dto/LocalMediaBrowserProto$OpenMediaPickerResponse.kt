package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import kotlin.jvm.JvmStatic

/**
 * The subtype is chosen by the single-letter tag in the "A?" property, so renaming a subtype's
 * name breaks decoding of existing payloads.
 */
@JsonTypeInfo(
  use = JsonTypeInfo.Id.NAME,
  include = JsonTypeInfo.As.PROPERTY,
  property = "A?",
)
@JsonSubTypes(
  JsonSubTypes.Type(
    value = `LocalMediaBrowserProto$OpenMediaPickerResponse`.OpenMediaPickerResult::class,
    name = "A",
  ),
  JsonSubTypes.Type(
    value = `LocalMediaBrowserProto$OpenMediaPickerResponse`.OpenMediaPickerError::class,
    name = "B",
  ),
  JsonSubTypes.Type(
    value = `LocalMediaBrowserProto$OpenMediaPickerResponse`.OpenMediaPickerCanceled::class,
    name = "C",
  ),
)
sealed class `LocalMediaBrowserProto$OpenMediaPickerResponse`(
  @field:JsonIgnore
  val method: Method,

) {

  /**
   * Method is ignored by JSON and fixed by each subtype's constructor, so it always matches the
   * JSON type tag.
   */
  enum class Method {
    SUCCESS,
    ERROR,
    CANCELED,
  }

  data class OpenMediaPickerResult private constructor(
    @get:JsonProperty("A")
    val media: `LocalMediaBrowserProto$LocalMediaReference`,

    @get:JsonProperty("D")
    val mediaList: List<`LocalMediaBrowserProto$LocalMediaReference`>,

  ) : `LocalMediaBrowserProto$OpenMediaPickerResponse`(Method.SUCCESS) {

    /**
     * Goes through the private constructor via copy, so callers can change fields without reaching
     * the constructor directly.
     */
    fun copySafe(
      media: `LocalMediaBrowserProto$LocalMediaReference` = this.media,
      mediaList: List<`LocalMediaBrowserProto$LocalMediaReference`> = this.mediaList,
    ): OpenMediaPickerResult = copy(media, mediaList)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") media: `LocalMediaBrowserProto$LocalMediaReference`,
        @JsonProperty("D") mediaList: List<`LocalMediaBrowserProto$LocalMediaReference`>?,
      ): OpenMediaPickerResult = OpenMediaPickerResult(media, mediaList ?: emptyList())

      operator fun invoke(
        media: `LocalMediaBrowserProto$LocalMediaReference`,
        mediaList: List<`LocalMediaBrowserProto$LocalMediaReference`> = emptyList(),
      ): OpenMediaPickerResult = OpenMediaPickerResult(media, mediaList)
    }
  }

  /**
   * A null message is allowed both when decoding and by default when building in code.
   */
  data class OpenMediaPickerError private constructor(
    @get:JsonProperty("A")
    val message: String?,

  ) : `LocalMediaBrowserProto$OpenMediaPickerResponse`(Method.ERROR) {

    fun copySafe(message: String? = this.message): OpenMediaPickerError = copy(message)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") message: String?): OpenMediaPickerError = OpenMediaPickerError(message)

      operator fun invoke(message: String? = null): OpenMediaPickerError = OpenMediaPickerError(message)
    }
  }

  /**
   * Has no fields, so every canceled response is this one shared instance.
   */
  object OpenMediaPickerCanceled : `LocalMediaBrowserProto$OpenMediaPickerResponse`(Method.CANCELED)
}
