package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * On the wire this is a single "A" field holding the action, and it is built only through fromJson
 * or invoke.
 */
data class ControlProvisioningStateRequest private constructor(
  @get:JsonProperty(value = "A") val action: ProvisioningControlAction
) {
  fun copySafe(action: ProvisioningControlAction): ControlProvisioningStateRequest = copy(action = action)

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty(value = "A") action: ProvisioningControlAction
    ): ControlProvisioningStateRequest = ControlProvisioningStateRequest(action = action)

    operator fun invoke(action: ProvisioningControlAction): ControlProvisioningStateRequest =
      ControlProvisioningStateRequest(action = action)
  }
}
