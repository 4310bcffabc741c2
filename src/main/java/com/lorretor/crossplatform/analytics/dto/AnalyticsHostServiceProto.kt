/*
 * Declares the capabilities payload that the Analytics service advertises, which Jackson writes
 * with the short JSON keys A and B.
 */
package com.lorretor.crossplatform.analytics.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class AnalyticsHostServiceProto {
  data class AnalyticsCapabilitiesV2(
    @get:JsonProperty("A") val serviceName: String,
    @get:JsonProperty("B") val getDeviceContext: String
  ) {
    companion object {
      /**
       * Lets Jackson build instances from keys A and B through this factory.
       */
      @JvmStatic
      @JsonCreator
      fun create(
        @JsonProperty("A") serviceName: String,
        @JsonProperty("B") getDeviceContext: String
      ): AnalyticsCapabilitiesV2 = AnalyticsCapabilitiesV2(serviceName, getDeviceContext)
    }
  }
}
