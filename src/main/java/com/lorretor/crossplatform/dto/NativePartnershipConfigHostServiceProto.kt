/*
 * Holds the JSON-mapped capabilities of the partnership config host service: a service name and a
 * getPartnershipConfig value, written and read under the keys "A" and "B". The only ways to build
 * an instance are the companion's fromJson, which Jackson calls, and invoke, which Kotlin callers
 * use.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

public class NativePartnershipConfigHostServiceProto {

  @ConsistentCopyVisibility
  public data class NativePartnershipConfigHostCapabilities private constructor(
    @get:JsonProperty(value = "A")
    public val serviceName: String,
    @get:JsonProperty(value = "B")
    public val getPartnershipConfig: String
  ) {

    public fun copySafe(
      serviceName: String = this.serviceName,
      getPartnershipConfig: String = this.getPartnershipConfig
    ): NativePartnershipConfigHostCapabilities = copy(serviceName, getPartnershipConfig)

    public companion object {
      // Both parameters are non-null, so JSON that lacks "A" or "B" fails here instead of yielding
      // a record.
      @JsonCreator
      @JvmStatic
      public fun fromJson(
        @JsonProperty(value = "A")
        serviceName: String,
        @JsonProperty(value = "B")
        getPartnershipConfig: String
      ): NativePartnershipConfigHostCapabilities =
        NativePartnershipConfigHostCapabilities(serviceName, getPartnershipConfig)

      public operator fun invoke(
        serviceName: String,
        getPartnershipConfig: String
      ): NativePartnershipConfigHostCapabilities =
        NativePartnershipConfigHostCapabilities(serviceName, getPartnershipConfig)
    }
  }
}
