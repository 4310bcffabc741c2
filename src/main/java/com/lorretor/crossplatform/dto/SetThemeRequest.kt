/*
 * Carries one ThemeType for setTheme under the JSON key "A": the getter writes it and fromJson
 * reads it back. The enum itself travels as ThemeType's string code.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Request model for setTheme.
 */
@ConsistentCopyVisibility
data class SetThemeRequest private constructor(
  @get:JsonProperty("A") val type: ThemeType
) {

  fun copySafe(type: ThemeType = this.type): SetThemeRequest = copy(type)

  companion object {
    operator fun invoke(type: ThemeType): SetThemeRequest = SetThemeRequest(type)

    @JsonCreator
    @JvmStatic
    fun fromJson(@JsonProperty("A") type: ThemeType): SetThemeRequest = SetThemeRequest(type)
  }
}
