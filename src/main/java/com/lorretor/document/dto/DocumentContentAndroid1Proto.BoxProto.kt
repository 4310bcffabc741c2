/*
 * Holds a rectangle as top, left, width and height doubles and maps it to and from JSON with
 * Jackson. Writing reads the annotated getters, so JSON keys match the property names. Reading
 * goes through the create factory, which hands each value straight to the constructor.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class `DocumentContentAndroid1Proto$BoxProto`(
    @get:JsonProperty("top") val top: Double,
    @get:JsonProperty("left") val left: Double,
    @get:JsonProperty("width") val width: Double,
    @get:JsonProperty("height") val height: Double
    ) {

  // Uses the short class name in the printed form.
  override fun toString(): String = "BoxProto(top=$top, left=$left, width=$width, height=$height)"

  @Suppress("NAME_SHADOWING")
  companion object {
    /**
     * Being static, the factory can be found by Jackson as the creator for this class.
     */
    @JvmStatic
    @JsonCreator
    fun create(
        @JsonProperty("top") top: Double,
        @JsonProperty("left") left: Double,
        @JsonProperty("width") width: Double,
        @JsonProperty("height") height: Double
        ): `DocumentContentAndroid1Proto$BoxProto` = `DocumentContentAndroid1Proto$BoxProto`(
        top = top, left = left, width = width, height = height
    )
    }
}
