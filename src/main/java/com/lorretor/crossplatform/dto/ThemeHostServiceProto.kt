/*
 * Carries the theme host service's capabilities as an immutable JSON value under short keys. The
 * private constructor leaves creation to invoke, fromJson and copySafe.
 */
package com.lorretor.crossplatform.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ThemeHostServiceProto {

/**
 * Capabilities of the theme host service.
 */
@ConsistentCopyVisibility
data class ThemeCapabilities private constructor(
  @get:JsonProperty("A") val serviceName: String,
  @get:JsonProperty("C") val setHighColorContrast: String?,
  @get:JsonProperty("B") val setTheme: String
) {

  fun copySafe(
    serviceName: String = this.serviceName,
    setHighColorContrast: String? = this.setHighColorContrast,
    setTheme: String = this.setTheme
  ): ThemeCapabilities = copy(serviceName, setHighColorContrast, setTheme)

  companion object {
    operator fun invoke(
      serviceName: String,
      setHighColorContrast: String? = null,
      setTheme: String
    ): ThemeCapabilities = ThemeCapabilities(serviceName, setHighColorContrast, setTheme)

    // Keys are matched by name, so "C" fills the second parameter; an absent "C" gives null.
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") serviceName: String,
      @JsonProperty("C") setHighColorContrast: String?,
      @JsonProperty("B") setTheme: String
    ): ThemeCapabilities = ThemeCapabilities(serviceName, setHighColorContrast, setTheme)
  }
}
}
