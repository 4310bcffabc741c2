package com.lorretor.dynamicconfig.dto

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The reverse map is built once at construction and never serialized, because of JsonIgnore.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MagicResizeConfig(
  @JsonProperty("doctypeMapping") val doctypeMapping: Map<String, DoctypeDefinition>
) {
  // Maps each doctype's "id,version" key back to its key in doctypeMapping
  @JsonIgnore
  val reverseDoctypeMapping = doctypeMapping.entries.associate {
    // If two entries share an id and version, the later entry's key wins in the reverse map.
    DoctypeDefinition.createKey(it.value.id, it.value.version) to it.key
  }
}
