package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `CastSetupProto$ProvisioningState` {
  PROVISIONING_STATE_UNSPECIFIED,
  PROVISIONING_STATE_UNPROVISIONED,
  PROVISIONING_STATE_WIFI_CONFIGURED,
  PROVISIONING_STATE_WIFI_CONNECTED,
  PROVISIONING_STATE_CLOUD_PAIRED,
  PROVISIONING_STATE_FULLY_PROVISIONED,
  PROVISIONING_STATE_ERROR;

  /**
   * Wire codes are not in declaration order: ERROR is "D_", not "G", and must stay distinct from
   * WIFI_CONNECTED's "D".
   */
  @JsonValue
  fun getValue(): String = when (this) {
    PROVISIONING_STATE_UNSPECIFIED -> "A"
    PROVISIONING_STATE_UNPROVISIONED -> "B"
    PROVISIONING_STATE_WIFI_CONFIGURED -> "C"
    PROVISIONING_STATE_WIFI_CONNECTED -> "D"
    PROVISIONING_STATE_CLOUD_PAIRED -> "E"
    PROVISIONING_STATE_FULLY_PROVISIONED -> "F"
    PROVISIONING_STATE_ERROR -> "D_"
  }

  companion object {
    /**
     * Unknown codes throw rather than falling back to UNSPECIFIED, so a new server state fails the
     * whole payload.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(`value`: String): `CastSetupProto$ProvisioningState` = when (value) {
      "A" -> PROVISIONING_STATE_UNSPECIFIED
      "B" -> PROVISIONING_STATE_UNPROVISIONED
      "C" -> PROVISIONING_STATE_WIFI_CONFIGURED
      "D" -> PROVISIONING_STATE_WIFI_CONNECTED
      "E" -> PROVISIONING_STATE_CLOUD_PAIRED
      "F" -> PROVISIONING_STATE_FULLY_PROVISIONED
      "D_" -> PROVISIONING_STATE_ERROR
      else -> throw IllegalArgumentException("unknown ProvisioningState value: $value")
    }
  }
}
