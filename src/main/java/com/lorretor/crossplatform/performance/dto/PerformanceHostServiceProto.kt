/*
 * Maps two required strings to JSON keys A and B in a record whose constructor and copy are
 * private. Jackson builds it through fromJson, other code through invoke, and copySafe returns a
 * changed copy.
 */
package com.lorretor.crossplatform.performance.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

object PerformanceHostServiceProto {
  @ConsistentCopyVisibility
  data class PerformanceCapabilities private constructor(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("B") val getLoadId: String
  ) {
    /**
     * Each omitted argument keeps its current value.
     */
    fun copySafe(
      serviceName: String = this.serviceName,
      getLoadId: String = this.getLoadId
    ): PerformanceCapabilities = copy(serviceName, getLoadId)

    companion object {
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") getLoadId: String
      ): PerformanceCapabilities = PerformanceCapabilities(serviceName, getLoadId)

      operator fun invoke(serviceName: String, getLoadId: String): PerformanceCapabilities =
        PerformanceCapabilities(serviceName, getLoadId)
    }
  }
}
