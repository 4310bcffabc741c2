package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class BasicAuthHostServiceProto {
  /**
   * Written from its uses (HostServiceCapabilities, which only carries it): key "A" is the service name and the actions follow in
   * alphabetical order, as in the other capability classes; an action left null is not offered.
   */
  data class BasicAuthCapabilities @JsonCreator constructor(
    @param:JsonProperty("A") @get:JsonProperty("A") val serviceName: String
  )
}
