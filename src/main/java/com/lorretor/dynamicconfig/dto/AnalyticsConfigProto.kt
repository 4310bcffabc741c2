/*
 * Models an analytics configuration that Jackson reads from and writes to JSON under the property
 * names experiments, impl, experience and userLocale. Instances come only from fromJson, which
 * Jackson calls, or from invoke for Kotlin callers, which requires non-null impl, experience and
 * userLocale.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class AnalyticsConfigProto {

  /**
   * The annotation makes the generated copy as private as the constructor, so outside code can
   * copy a config only through copySafe, which swaps the experiments map and keeps every other
   * field.
   */
  @ConsistentCopyVisibility
  data class AnalyticsConfig private constructor(
      @get:JsonProperty("experiments") val experiments: Map<String, String>,
      @get:JsonProperty("impl") val impl: String?,
      @get:JsonProperty("experience") val experience: Experience?,
      @get:JsonProperty("userLocale") val userLocale: String?
  ) {
    fun copySafe(experiments: Map<String, String>) = copy(experiments = experiments)

    companion object {
      // A missing "experiments" field is read as an empty map.
      @JsonCreator
      @JvmStatic
      fun fromJson(
          @JsonProperty("experiments") experiments: Map<String, String>?,
          @JsonProperty("impl") impl: String?,
          @JsonProperty("experience") experience: Experience?,
          @JsonProperty("userLocale") userLocale: String?
      ): AnalyticsConfig = AnalyticsConfig(experiments ?: emptyMap(), impl, experience, userLocale)

      operator fun invoke(
          experiments: Map<String, String> = emptyMap(),
          impl: String,
          experience: Experience,
          userLocale: String
      ): AnalyticsConfig = AnalyticsConfig(experiments, impl, experience, userLocale)
    }

    enum class Experience {
      NONE,
      WEB,
      MOBILE_WEB,
      DESIGN_BUTTON,
      EMBED,
      PUBLIC_API,
      IPAD,
      IPHONE,
      ANDROID,
      MINI_APP,
      DESKTOP_APP,
      HARMONY
    }
  }
}
