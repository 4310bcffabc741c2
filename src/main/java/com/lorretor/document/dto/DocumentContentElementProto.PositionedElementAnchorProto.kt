/*
 * Holds where a positioned element sits relative to the element named by anchorRef: top and left
 * offsets plus an optional position mode, stored in JSON under short keys. The private constructor
 * is reached through fromJson when Jackson reads, through invoke from code, and through copySafe
 * for changed copies.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

@ConsistentCopyVisibility
data class PositionedElementAnchorProto private constructor(
  @get:JsonProperty("A")
  val anchorRef: String,
  @get:JsonProperty("B")
  val top: Double,
  @get:JsonProperty("C")
  val left: Double,
  @get:JsonProperty("D")
  val positionMode: PositionMode?
) {

  fun copySafe(
    anchorRef: String = this.anchorRef,
    top: Double = this.top,
    left: Double = this.left,
    positionMode: PositionMode? = this.positionMode
  ): PositionedElementAnchorProto = copy(anchorRef, top, left, positionMode)

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") anchorRef: String,
      @JsonProperty("B") top: Double,
      @JsonProperty("C") left: Double,
      @JsonProperty("D") positionMode: PositionMode?
    ): PositionedElementAnchorProto = PositionedElementAnchorProto(anchorRef, top, left, positionMode)

    // positionMode defaults to null here, so PositionedElementAnchorProto("x", 10.0, 5.0) builds
    // an anchor with no mode, and fromJson likewise accepts a null mode.
    operator fun invoke(
      anchorRef: String,
      top: Double,
      left: Double,
      positionMode: PositionMode? = null
    ): PositionedElementAnchorProto = PositionedElementAnchorProto(anchorRef, top, left, positionMode)
  }

  /**
   * fromValue maps "A" to FIXED and "B" to TOWARDS, and throws IllegalArgumentException for any
   * other string instead of falling back to a default.
   */
  enum class PositionMode(@get:JsonValue val `value`: String) {
    FIXED("A"),
    TOWARDS("B");

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(`value`: String): PositionMode = when(value) {
        "A" -> FIXED
        "B" -> TOWARDS
        else -> throw IllegalArgumentException("unknown PositionMode value: ${value}")
      }
    }
  }
}
