/*
 * Holds four strings that Jackson writes and reads under the one-letter keys "A" to "D". The
 * constructor is private, so instances come only from fromJson, which Jackson calls when reading,
 * or from the companion invoke, which reads like a constructor call.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class LoupeWindowHostServiceProto {

  /**
   * The annotation gives the generated copy the same private visibility as the constructor, so
   * copySafe is the public way to derive a changed instance.
   */
  @ConsistentCopyVisibility
  data class LoupeWindowCapabilities private constructor(
    @get:JsonProperty("A")
    val serviceName: String,

    @get:JsonProperty("B")
    val capture: String,

    @get:JsonProperty("C")
    val finish: String,

    @get:JsonProperty("D")
    val cancel: String
  ) {

    fun copySafe(
      serviceName: String = this.serviceName,
      capture: String = this.capture,
      finish: String = this.finish,
      cancel: String = this.cancel
    ): LoupeWindowCapabilities = copy(serviceName, capture, finish, cancel)

    companion object {
      // The parameter keys match the getter keys, so a written instance reads back with the same
      // values.
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") capture: String,
        @JsonProperty("C") finish: String,
        @JsonProperty("D") cancel: String
      ): LoupeWindowCapabilities = LoupeWindowCapabilities(
          serviceName = serviceName,
          capture = capture,
          finish = finish,
          cancel = cancel)

      operator fun invoke(
        serviceName: String,
        capture: String,
        finish: String,
        cancel: String
      ): LoupeWindowCapabilities = LoupeWindowCapabilities(
          serviceName = serviceName,
          capture = capture,
          finish = finish,
          cancel = cancel)
    }
  }
}
