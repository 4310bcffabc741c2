/*
 * Defines a JSON-mapped value that holds a button host service's name and the names of its poll
 * and cancel-poll operations. Its constructor is private, so instances come from invoke, from the
 * Jackson creator fromJson, or from copySafe, and all three pass through that one constructor. The
 * getters and the creator parameters use the same keys A, B and C, so written JSON reads back into
 * an equal object.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ButtonHostServiceProto {
  data class ButtonHostCapabilities
  private constructor(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("B") val pollButtonPress: String,
    @get:JsonProperty("C") val cancelPollButtonPress: String
  ) {
    // Returns a new instance in which only the named arguments change and the rest come from this
    // one; for example, copySafe(serviceName = "x") keeps both operation names.
    fun copySafe(
        serviceName: String = this.serviceName,
        pollButtonPress: String = this.pollButtonPress,
        cancelPollButtonPress: String = this.cancelPollButtonPress
    ): ButtonHostCapabilities = copy(serviceName, pollButtonPress, cancelPollButtonPress)

    companion object {
      // Jackson calls this factory when deserializing. Its parameter keys must match the getter
      // keys, or serialized output would not map back.
      @JsonCreator
      @JvmStatic
      fun fromJson(
          @JsonProperty("A") serviceName: String,
          @JsonProperty("B") pollButtonPress: String,
          @JsonProperty("C") cancelPollButtonPress: String
      ): ButtonHostCapabilities =
          ButtonHostCapabilities(serviceName, pollButtonPress, cancelPollButtonPress)

      // Lets callers write ButtonHostCapabilities(...) outside the class even though the
      // constructor is private.
      operator fun invoke(
          serviceName: String,
          pollButtonPress: String,
          cancelPollButtonPress: String
      ): ButtonHostCapabilities =
          ButtonHostCapabilities(serviceName, pollButtonPress, cancelPollButtonPress)
    }
  }
}
