/*
 * Defines a Jackson DTO that serializes its two fields under the short keys A and B.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class LocalizationHostServiceProto {

  data class LocalizationCapabilities(
    @get:JsonProperty("A") val serviceName: String,

    @get:JsonProperty("B") val setUiMessages: String
  ) {
    companion object {

      /**
       * Jackson builds instances through this factory, mapping key A to serviceName and B to
       * setUiMessages; the non-null String parameters reject null values.
       */
      @JvmStatic
      @JsonCreator
      fun create(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") setUiMessages: String
      ): LocalizationCapabilities {
        return LocalizationCapabilities(
          serviceName = serviceName,
          setUiMessages = setUiMessages
        )
      }
    }
  }

}
