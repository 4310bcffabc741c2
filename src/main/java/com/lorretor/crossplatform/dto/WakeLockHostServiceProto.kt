/*
 * Carries the wake lock host service's capabilities, a service name and a toggle string, as an
 * immutable JSON value. The private constructor leaves creation to invoke, fromJson and copySafe.
 */
package com.lorretor.crossplatform.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class WakeLockHostServiceProto {

/**
 * Capabilities of the wake lock host service.
 */
@ConsistentCopyVisibility
data class WakeLockCapabilities private constructor(
  @get:JsonProperty("A") val serviceName: String,
  @get:JsonProperty("B") val toggleWakeLock: String
) {

  fun copySafe(
    serviceName: String = this.serviceName,
    toggleWakeLock: String = this.toggleWakeLock
  ): WakeLockCapabilities = copy(serviceName, toggleWakeLock)

  companion object {
    operator fun invoke(
      serviceName: String,
      toggleWakeLock: String
    ): WakeLockCapabilities = WakeLockCapabilities(serviceName, toggleWakeLock)

    // Jackson calls this with the values of keys "A" and "B", the same keys the getters write, so
    // a value survives a round trip.
    @JsonCreator
    @JvmStatic
    fun fromJson(
      @JsonProperty("A") serviceName: String,
      @JsonProperty("B") toggleWakeLock: String
    ): WakeLockCapabilities = WakeLockCapabilities(serviceName, toggleWakeLock)
  }
}
}
