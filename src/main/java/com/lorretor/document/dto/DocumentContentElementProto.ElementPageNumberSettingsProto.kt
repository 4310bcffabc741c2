package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Configuration for an element to be a page number element.
 *
 * @param glyphEffects glyph visual effects configuration
 * @param top the vertical position of an element
 * @param left the horizontal position of an element
 * @param transparency the opacity of an element
 * @param rotation the rotation of an element
 * @param locked the locked state of an element
 */
@Suppress("DataClassPrivateConstructor", "DataClassShouldBeImmutable")
data class `DocumentContentElementProto$ElementPageNumberSettingsProto` private constructor(
    @get:JsonProperty("A") val glyphEffects: `DocumentContentElementProto$TextEffectsProto`?,
    @get:JsonProperty("B") val top: Double,
    @get:JsonProperty("C") val left: Double,
    @get:JsonProperty("D") val transparency: Double,
    @get:JsonProperty("E") val rotation: Double,
    @get:JsonProperty("F") val locked: Boolean
) {
  /**
   * Goes through the private constructor, since the data class copy cannot be used from outside;
   * omitted arguments keep the current values.
   */
  fun copySafe(
    glyphEffects: `DocumentContentElementProto$TextEffectsProto`? = this.glyphEffects,
    top: Double = this.top,
    left: Double = this.left,
    transparency: Double = this.transparency,
    rotation: Double = this.rotation,
    locked: Boolean = this.locked
  ): `DocumentContentElementProto$ElementPageNumberSettingsProto` =
      `DocumentContentElementProto$ElementPageNumberSettingsProto`(
          glyphEffects,
          top,
          left,
          transparency,
          rotation,
          locked
      )

  // Uses the short proto name rather than the full class name.
  override fun toString(): String =
      "ElementPageNumberSettingsProto(glyphEffects=$glyphEffects, top=$top, left=$left, " +
          "transparency=$transparency, rotation=$rotation, locked=$locked)"

  /**
   * Here glyphEffects is the only nullable field; the Double and Boolean fields use primitive
   * types, so an absent key does not surface as null.
   */
  companion object {
    /**
     * Jackson entry point mapping the one-letter keys "A" to "F" onto the fields, in the same
     * order as the getters.
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(
        @JsonProperty("A") glyphEffects: `DocumentContentElementProto$TextEffectsProto`?,
        @JsonProperty("B") top: Double,
        @JsonProperty("C") left: Double,
        @JsonProperty("D") transparency: Double,
        @JsonProperty("E") rotation: Double,
        @JsonProperty("F") locked: Boolean
    ): `DocumentContentElementProto$ElementPageNumberSettingsProto` =
        `DocumentContentElementProto$ElementPageNumberSettingsProto`(
            glyphEffects,
            top,
            left,
            transparency,
            rotation,
            locked
        )

    /**
     * Factory for code callers: glyphEffects defaults to null and locked to false, while position,
     * transparency and rotation must always be given.
     */
    operator fun invoke(
        glyphEffects: `DocumentContentElementProto$TextEffectsProto`? = null,
        top: Double,
        left: Double,
        transparency: Double,
        rotation: Double,
        locked: Boolean = false
    ): `DocumentContentElementProto$ElementPageNumberSettingsProto` =
        `DocumentContentElementProto$ElementPageNumberSettingsProto`(
            glyphEffects,
            top,
            left,
            transparency,
            rotation,
            locked
        )
  }
}
