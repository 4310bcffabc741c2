/*
 * Holds a list of integer line lengths and maps it to and from JSON with Jackson. The create
 * factory turns a null or absent lineLengths into an empty list.
 */
package com.lorretor.document.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Contains text flow data.
 */
data class `DocumentContentAndroid1Proto$TextFlow`(
    @get:JsonProperty("lineLengths") val lineLengths: List<Int> = emptyList()
    ) {

  // Uses the short class name in the printed form.
  override fun toString(): String = "TextFlow(lineLengths=$lineLengths)"

  @Suppress("NAME_SHADOWING")
  companion object {
    /**
     * Example: {} and {"lineLengths":null} both give TextFlow(lineLengths=[]), while [12, 8] is
     * kept as given.
     */
    @JvmStatic
    @JsonCreator
    fun create(
        @JsonProperty("lineLengths") lineLengths: List<Int>?
        ): `DocumentContentAndroid1Proto$TextFlow` = `DocumentContentAndroid1Proto$TextFlow`(
        lineLengths = lineLengths.orEmpty()
    )
    }
}
