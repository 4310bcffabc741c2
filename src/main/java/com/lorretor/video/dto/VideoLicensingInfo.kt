package com.lorretor.video.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * These single-letter names are the wire form of each subtype. Changing one stops previously
 * serialized values from being read back.
 */
@JsonSubTypes(value = [
    JsonSubTypes.Type(name = "C", value = VideoLicensingInfo.NotApplicableLicensing::class), 
    JsonSubTypes.Type(name = "A", value = VideoLicensingInfo.FreeLicensing::class), 
    JsonSubTypes.Type(name = "B", value = VideoLicensingInfo.StandardLicensing::class)]) 
/**
 * The subtype name is written under the property "A?", which is separate from StandardLicensing's
 * own "A" field for videoId.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.NAME, property = "A?") 
sealed class VideoLicensingInfo(
    type: VideoLicensingInfo.Type,
) {
    /**
     * type is derived from the subclass and kept out of JSON, since the subtype name already
     * carries it.
     */
    @JsonIgnore
    public val type: VideoLicensingInfo.Type = type
    public enum class Type {
        NOT_APPLICABLE, FREE, STANDARD
    }
@ConsistentCopyVisibility
data class StandardLicensing
private constructor(
    @get:JsonProperty("A")
    val videoId: String,
    @get:JsonProperty("B")
    val licensingBrand: String?,) : VideoLicensingInfo(Type.STANDARD) {
  // Public copy; the generated copy stays private like the constructor.
  fun copySafe(videoId: String = this.videoId, licensingBrand: String? = this.licensingBrand): StandardLicensing {
    return copy(videoId, licensingBrand)
  }

  companion object {
    @JsonCreator
    @JvmStatic
    fun fromJson(@JsonProperty("A") videoId: String, @JsonProperty("B") licensingBrand: String?): StandardLicensing {
      return StandardLicensing(videoId, licensingBrand)
    }

    operator fun invoke(
      videoId: String,
      licensingBrand: String? = null
    ): StandardLicensing {
      return StandardLicensing(videoId, licensingBrand)
    }
  }
}
  /**
   * Both objects carry no data besides the type, so a single shared instance stands for each.
   */
  public object NotApplicableLicensing : VideoLicensingInfo(Type.NOT_APPLICABLE)
  public object FreeLicensing : VideoLicensingInfo(Type.FREE)
}
