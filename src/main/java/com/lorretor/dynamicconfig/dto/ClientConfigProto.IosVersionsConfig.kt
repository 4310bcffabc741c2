package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Both build numbers stay nullable, so a missing JSON field keeps null rather than becoming zero.
 */
data class IosVersionsConfig private constructor(
    @get:JsonProperty("softMinimumBuild")
    val softMinimumBuild: Int?,
    @get:JsonProperty("hardMinimumBuild")
    val hardMinimumBuild: Int?
) {
  companion object {
    /**
     * Jackson entry point; unlike the map and list types, nothing is defaulted here, so absent
     * fields arrive as null.
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(
        @JsonProperty("softMinimumBuild") softMinimumBuild: Int?,
        @JsonProperty("hardMinimumBuild") hardMinimumBuild: Int?
    ): IosVersionsConfig = IosVersionsConfig(
        softMinimumBuild = softMinimumBuild,
        hardMinimumBuild = hardMinimumBuild
    )

    operator fun invoke(
        softMinimumBuild: Int? = null,
        hardMinimumBuild: Int? = null
    ): IosVersionsConfig = IosVersionsConfig(
        softMinimumBuild = softMinimumBuild,
        hardMinimumBuild = hardMinimumBuild
    )
  }

  /**
   * Used in place of the data class copy, which would expose the private constructor; omitted
   * arguments keep current values.
   */
  fun copySafe(
    softMinimumBuild: Int? = this.softMinimumBuild,
    hardMinimumBuild: Int? = this.hardMinimumBuild
  ): IosVersionsConfig = IosVersionsConfig(
      softMinimumBuild = softMinimumBuild,
      hardMinimumBuild = hardMinimumBuild
  )
}
