package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class BlobStorageHostServiceProto {
  /**
   * Written from its uses (BlobStorageHostServiceClientProto): key "A" is the service name and the actions follow in
   * alphabetical order, as in the other capability classes; an action left null is not offered.
   */
  data class BlobStorageCapabilities @JsonCreator constructor(
    @param:JsonProperty("A") @get:JsonProperty("A") val service: String,
    @param:JsonProperty("B") @get:JsonProperty("B") val deleteBlob: String,
    @param:JsonProperty("C") @get:JsonProperty("C") val getBlob: String,
    @param:JsonProperty("D") @get:JsonProperty("D") val putBlob: String
  )
}
