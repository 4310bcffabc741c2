/*
 * Holds a doctype's id, version and size parsed from JSON, and skips any unknown fields.
 */
package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class DoctypeDefinition(
  @JsonProperty("id") val id: String,
  @JsonProperty("version") val version: Int,
  @JsonProperty("width") val width: Double,
  @JsonProperty("height") val height: Double,
  @JsonProperty("name") val name: String? = null
) {
  companion object {
    const val SPLITTER = ","

    /**
     * Joins id and version with SPLITTER, so id "a" with version 3 gives "a,3", the key
     * MagicResizeConfig builds its reverse lookup on.
     */
    fun createKey(doctypeId: String, version: Int) =
      "$doctypeId$SPLITTER$version"
  }
}
