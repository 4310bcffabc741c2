/*
 * Binds the JSON "stores" object into a map from Store to StoreVersion.
 */
package com.lorretor.updatechecker.dto

import com.fasterxml.jackson.annotation.JsonProperty

data class StoreVersionConfig(
  @JsonProperty("stores") val storesConfig: Map<Store, StoreVersion>,
)
