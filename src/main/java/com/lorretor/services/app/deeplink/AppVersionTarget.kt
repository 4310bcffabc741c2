package com.lorretor.services.app.deeplink

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Which app version to target.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = """A?"""
)
/**
 * The type discriminator property is named "A?", and its value A or B selects the subtype.
 */
@JsonSubTypes(
        value = [JsonSubTypes.Type(name = """A""", value = AppVersionTarget.LatestReleasedVersion::class),
          JsonSubTypes.Type(name = """B""", value = AppVersionTarget.LatestVersion::class)]
)
/**
 * type is excluded from JSON because the subtype name already carries it.
 */
sealed class AppVersionTarget private constructor(
    @field:JsonIgnore
    val type: Type
) {
  /**
   * The latest released version.
   */
  object LatestReleasedVersion : AppVersionTarget(type = Type.LATEST_RELEASED)

  /**
   * The latest version from the given app source.
   */
  @ConsistentCopyVisibility
  data class LatestVersion private constructor(
      /**
       * The app source the version being targeted is from.
       */
      @get:JsonProperty("e")
    val source: AppSource?
  ) : AppVersionTarget(type = Type.LATEST) {
    /**
     * Copies this instance; a parameter left out keeps its current value.
     */
    fun copySafe(source: AppSource? = this.source): LatestVersion = copy(source)

    /**
     * Deserialization goes through fromJson since the constructor is private; a missing "e" gives
     * a null source.
     */
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("e")
        source: AppSource?
      ): LatestVersion = LatestVersion(
          source = source
      )

      // Allows LatestVersion(...) construction from outside with source defaulting to null.
      operator fun invoke(source: AppSource? = null): LatestVersion = LatestVersion(
          source = source
      )
    }
  }

  /**
   * Each subclass fixes its own Type, so it cannot disagree with the concrete class.
   */
  enum class Type {
    LATEST_RELEASED,
    LATEST;
  }
}
