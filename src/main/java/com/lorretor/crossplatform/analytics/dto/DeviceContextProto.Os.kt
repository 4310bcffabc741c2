package com.lorretor.crossplatform.analytics.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Operating system details; apiLevel is a string, not a number, and may be null.
 */
data class Os private constructor(
        /**
         * API level of the operating system, if known
         */
        @get:JsonProperty("A") val apiLevel: String?,
        /**
         * Operating system name
         */
        @get:JsonProperty("B") val name: String,
        /**
         * Version of operating system
         */
        @get:JsonProperty("C") val version: String
) {

  /**
   * Copy helper keeping unchanged fields.
   */
  fun copySafe(
          apiLevel: String? = this.apiLevel,
          name: String = this.name,
          version: String = this.version
  ): Os = copy(
          apiLevel = apiLevel,
          name = name,
          version = version
  )

  companion object {
    // Creator for keys "A" to "C"; name and version must be present.
    @JvmStatic
    @JsonCreator
    fun fromJson(
            @JsonProperty("A") apiLevel: String?,
            @JsonProperty("B") name: String,
            @JsonProperty("C") version: String
    ): Os = Os(
            apiLevel = apiLevel,
            name = name,
            version = version
    )

    // apiLevel defaults to null; name and version must be given by name because the optional
    // parameter comes first.
    operator fun invoke(
            apiLevel: String? = null,
            name: String,
            version: String
    ): Os = Os(
            apiLevel = apiLevel,
            name = name,
            version = version
    )
  }
}
