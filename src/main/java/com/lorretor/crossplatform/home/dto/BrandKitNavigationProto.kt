/*
 * Holds the brand-kit navigation message types: parameterless requests and responses are singleton
 * objects, and the one request with data carries a brand kit id serialized under the JSON key "A".
 */
package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class BrandKitNavigationProto {

  object NavigateToBrandKitListRequest

  object NavigateToBrandKitListResponse

  data class NavigateToBrandKitRequest(@get:JsonProperty("A") val brandKitId: String) {

    companion object {

      @JvmStatic
      @JsonCreator
      fun create(@JsonProperty("A") brandKitId: String): NavigateToBrandKitRequest {
        return NavigateToBrandKitRequest(brandKitId)
      }
    }
  }

  object NavigateToBrandKitResponse
}
