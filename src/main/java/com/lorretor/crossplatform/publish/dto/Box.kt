/*
 * Holds a rectangle's position, size and rotation as doubles, which Jackson writes under short
 * property letters. Callers build instances through the companion's invoke, copySafe or the JSON
 * creator, because the constructor is private.
 */
package com.lorretor.crossplatform.publish.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class Box private constructor(
  @get:JsonProperty("A")
  val top: Double,
  @get:JsonProperty("B")
  val left: Double,
  @get:JsonProperty("D")
  val width: Double,
  @get:JsonProperty("C")
  val height: Double,
  @get:JsonProperty("E")
  val rotation: Double,
) {
  fun copySafe(
    top: Double = this.top,
    left: Double = this.left,
    width: Double = this.width,
    height: Double = this.height,
    rotation: Double = this.rotation,
  ) = copy(
      top = top,
      left = left,
      width = width,
      height = height,
      rotation = rotation)

  companion object {
    operator fun invoke(
      top: Double,
      left: Double,
      width: Double,
      height: Double,
      rotation: Double,
    ) = Box(top = top, left = left, width = width, height = height, rotation = rotation)

    // Width maps to "D" and height to "C", out of alphabetical order. These letters must match the
    // getter annotations above, or a round trip through JSON would swap the two fields.
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A")
      top: Double,
      @JsonProperty("B")
      left: Double,
      @JsonProperty("D")
      width: Double,
      @JsonProperty("C")
      height: Double,
      @JsonProperty("E")
      rotation: Double,
    ): Box = Box(top, left, width, height, rotation)
  }
}
