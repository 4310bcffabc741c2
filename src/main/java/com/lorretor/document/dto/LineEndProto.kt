/*
 * Models one end of a drawn line as an immutable value with an optional marker, shape anchor,
 * position point and variable references, each written to JSON under a one-letter key from A to D.
 * The primary constructor is private, so code builds instances through invoke, Jackson through
 * fromJson, and changes go through copySafe.
 */
package com.lorretor.document.dto

import com.lorretor.document.dto.DocumentContentBaseWeb2Proto.PointProto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * With the constructor private, this annotation makes the generated copy private too, which is why
 * copySafe exists as the public way to copy.
 */
@ConsistentCopyVisibility
public data class LineEndProto private constructor(
    @get:JsonProperty("A") public val marker: LineMarker?,
    @get:JsonProperty("B")
    public val anchor: PositionedElementAnchorProto?,
    @get:JsonProperty("C")
    public val position: PointProto?,
    @get:JsonProperty("D")
    public val variableReferences: LineEndVariableReferencesProto?,
) {
  /**
   * Each parameter defaults to the current value, so copySafe(marker = null) clears only the
   * marker and keeps the other three fields.
   */
  public fun copySafe(
    marker: LineMarker? = this.marker,
    anchor: PositionedElementAnchorProto? = this.anchor,
    position: PointProto? = this.position,
    variableReferences: LineEndVariableReferencesProto? = this.variableReferences,
  ): LineEndProto = copy(marker, anchor, position, variableReferences)

  /**
   * The one-letter value, not the constant name, is what Jackson writes, and fromValue reverses
   * that mapping when reading.
   */
  public enum class LineMarker(
    @get:JsonValue
    public val `value`: String,
  ) {
    BAR("A"),
    ARROW("B"),
    TRIANGLE("C"),
    OPEN_CIRCLE("D"),
    CIRCLE("E"),
    OPEN_SQUARE("F"),
    SQUARE("G"),
    OPEN_DIAMOND("H"),
    DIAMOND("I"),
    ;

    public companion object {
      /**
       * Matching is case-sensitive, so "C" gives TRIANGLE but "c" or "J" throws, which makes
       * deserialization of the enclosing object fail.
       */
      @JsonCreator
      @JvmStatic
      public fun fromValue(`value`: String): LineMarker = when(value) {
        "A" -> LineMarker.BAR
        "B" -> LineMarker.ARROW
        "C" -> LineMarker.TRIANGLE
        "D" -> LineMarker.OPEN_CIRCLE
        "E" -> LineMarker.CIRCLE
        "F" -> LineMarker.OPEN_SQUARE
        "G" -> LineMarker.SQUARE
        "H" -> LineMarker.OPEN_DIAMOND
        "I" -> LineMarker.DIAMOND
        else -> {
          throw IllegalArgumentException("unknown LineMarker value: $value")
        }
      }
    }
  }

  public companion object {
    /**
     * All arguments default to null, so LineEndProto() yields an end with no fields set.
     */
    public operator fun invoke(
      marker: LineMarker? = null,
      anchor: PositionedElementAnchorProto? = null,
      position: PointProto? = null,
      variableReferences: LineEndVariableReferencesProto? = null,
    ): LineEndProto = LineEndProto(marker, anchor, position, variableReferences)

    /**
     * @param[marker] A - Reference to a marker or arrowhead.
     *
     * @param[anchor] B - The attachment point on the shape.
     *
     * @param[position] C - The position of the line end.
     *
     * @param[variableReferences] D - Variable references for line end properties.
     */
    @JsonCreator
    @JvmStatic
    public fun fromJson(
      @JsonProperty("A") marker: LineMarker?,
      @JsonProperty("B") anchor: PositionedElementAnchorProto?,
      @JsonProperty("C") position: PointProto?,
      @JsonProperty("D") variableReferences: LineEndVariableReferencesProto?,
    ): LineEndProto = LineEndProto(marker, anchor, position, variableReferences)
  }
}
