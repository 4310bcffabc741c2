package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Wire DTOs for asking the host which services it supports; JSON keys are single letters, so
 * renaming a Kotlin property never changes the wire format.
 */
class HostCapabilitiesProto {
  data class GetCapabilitiesResponse
  private constructor(@get:JsonProperty("A") val services: HostServiceCapabilities) {
    fun copySafe(services: HostServiceCapabilities = this.services): GetCapabilitiesResponse {
      return this.copy(services = services)
    }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") services: HostServiceCapabilities): GetCapabilitiesResponse {
        return GetCapabilitiesResponse(services)
      }

      operator fun invoke(services: HostServiceCapabilities): GetCapabilitiesResponse {
        return GetCapabilitiesResponse(services)
      }
    }
  }

  /**
   * The request carries no fields, so a single object instance serves every call.
   */
  object GetCapabilitiesRequest
}
