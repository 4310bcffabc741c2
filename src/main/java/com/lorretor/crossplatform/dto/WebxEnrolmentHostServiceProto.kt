/*
 * Serializes and deserializes enrolment capabilities as JSON keyed A, B and C, with the getters
 * writing those keys and a static factory reading them back.
 */
package com.lorretor.crossplatform.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class WebxEnrolmentHostServiceProto {

data class WebxEnrolmentCapabilities(
        @get:JsonProperty("A")
        val serviceName: String,
        @get:JsonProperty("B")
        val optOut: String,
        @get:JsonProperty("C")
        val optIn: String? = null
    ) {
      companion object {
        /**
         * An absent C gives a null optIn, while an absent A or B fails Kotlin's non-null parameter
         * check.
         */
        @JvmStatic
        @JsonCreator
        fun create(
          @JsonProperty("A")
          serviceName: String,
          @JsonProperty("B")
          optOut: String,
          @JsonProperty("C")
          optIn: String?
        ): WebxEnrolmentCapabilities = WebxEnrolmentCapabilities(
        serviceName = serviceName,
        optOut = optOut,
        optIn = optIn)
      }
    }
}
