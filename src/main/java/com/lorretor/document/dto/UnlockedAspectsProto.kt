/*
 * Holds four unlock settings as an immutable value that Jackson reads and writes under the keys A
 * to D. The constructor is private, so code builds instances through the companion: fromJson for
 * deserialization, invoke for calls with defaults, and copySafe for modified copies.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each JSON key is set on the property's getter, so serialized output uses the single letters
 * rather than the Kotlin property names.
 */
data class UnlockedAspectsProto private constructor(
  @get:JsonProperty("A")
  val contentUnlocked: Boolean,
  @get:JsonProperty("B")
  val textFormattingUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
  @get:JsonProperty("C")
  val colorUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
  @get:JsonProperty("D")
  val effectsUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
) {
  companion object {
    /**
     * JvmStatic makes fromJson a static method that Jackson can use as the creator; its parameter
     * keys must match the getter keys for output to read back in.
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A")
      contentUnlocked: Boolean,
      @JsonProperty("B")
      textFormattingUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
      @JsonProperty("C")
      colorUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
      @JsonProperty("D")
      effectsUnlocked: DocumentContentBaseWeb2Proto.UnitProto?,
    ): UnlockedAspectsProto {
      return UnlockedAspectsProto(
          contentUnlocked,
          textFormattingUnlocked,
          colorUnlocked,
          effectsUnlocked,
      )
    }

    /**
     * Lets callers write UnlockedAspectsProto(...); omitted arguments give false for
     * contentUnlocked and null for the other three fields.
     */
    operator fun invoke(
      contentUnlocked: Boolean = false,
      textFormattingUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = null,
      colorUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = null,
      effectsUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = null,
    ): UnlockedAspectsProto {
      return UnlockedAspectsProto(
          contentUnlocked,
          textFormattingUnlocked,
          colorUnlocked,
          effectsUnlocked,
      )
    }
  }

  /**
   * Each parameter defaults to the current value, so copySafe(colorUnlocked = null) changes only
   * that field.
   */
  fun copySafe(
    contentUnlocked: Boolean = this.contentUnlocked,
    textFormattingUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = this.textFormattingUnlocked,
    colorUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = this.colorUnlocked,
    effectsUnlocked: DocumentContentBaseWeb2Proto.UnitProto? = this.effectsUnlocked,
  ): UnlockedAspectsProto {
    return copy(
        contentUnlocked = contentUnlocked,
        textFormattingUnlocked = textFormattingUnlocked,
        colorUnlocked = colorUnlocked,
        effectsUnlocked = effectsUnlocked,
    )
  }
}
