package com.lorretor.media.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * The subtype name travels in a property literally called "A?", which is kept apart from
 * StandardLicensing's "A" field.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
)
@JsonSubTypes(
    JsonSubTypes.Type(value = LicensingInfo.NotApplicableLicensing::class, name = "C"),
    JsonSubTypes.Type(value = LicensingInfo.FreeLicensing::class, name = "A"),
    JsonSubTypes.Type(value = LicensingInfo.StandardLicensing::class, name = "B")
)
/**
 * type is set by each subclass and left out of JSON, because the subtype name already carries it.
 */
sealed class LicensingInfo private constructor(
  @JsonIgnore val type: Type
) {

  enum class Type {
    NOT_APPLICABLE,
    FREE,
    STANDARD
  }

  @ConsistentCopyVisibility
  data class StandardLicensing
  private constructor(@get:JsonProperty("A") val mediaId: String) : LicensingInfo(Type.STANDARD) {
    companion object {
      @JsonCreator
      @JvmStatic
      fun fromJson(@JsonProperty("A") mediaId: String): StandardLicensing =
          StandardLicensing(mediaId)

      operator fun invoke(mediaId: String): StandardLicensing =
          StandardLicensing(mediaId)
    }

    fun copySafe(mediaId: String = this.mediaId): StandardLicensing =
        copy(
            mediaId)
  }

  /**
   * Singletons hold no data; only the type name is written for them.
   */
  object FreeLicensing : LicensingInfo(Type.FREE)

  object NotApplicableLicensing : LicensingInfo(Type.NOT_APPLICABLE)
}
