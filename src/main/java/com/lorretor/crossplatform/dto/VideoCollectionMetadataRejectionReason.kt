/*
 * Converts the one video collection metadata rejection reason to and from its JSON code, written
 * through the value getter and read through fromValue.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class VideoCollectionMetadataRejectionReason(@get:JsonValue val value: String) { 
  DEFAULT("A");

  companion object {
    @JvmStatic
    @JsonCreator
    public fun fromValue(`value`: String): VideoCollectionMetadataRejectionReason {
      // Only "A" is accepted; any other string throws.
      return when (value) {
        "A" -> DEFAULT
        else -> throw IllegalArgumentException("unknown VideoCollectionMetadataRejectionReason value: $value")
      }
    }
  }
}
