package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class `CastSetupProto$ProvisioningControlAction` {
  PROVISIONING_CONTROL_ACTION_START,
  PROVISIONING_CONTROL_ACTION_ABORT,
  PROVISIONING_CONTROL_ACTION_COMPLETE;

  /**
   * Wire codes start at "B", so no constant maps to "A"; fromValue rejects it.
   */
  @JsonValue
  fun getValue(): String = when (this) {
    PROVISIONING_CONTROL_ACTION_START -> "B"
    PROVISIONING_CONTROL_ACTION_ABORT -> "C"
    PROVISIONING_CONTROL_ACTION_COMPLETE -> "D"
  }

  companion object {
    /**
     * Any code other than B, C or D throws, so new server actions break parsing until they are
     * added here.
     */
    @JsonCreator
    @JvmStatic
    fun fromValue(`value`: String): `CastSetupProto$ProvisioningControlAction` = when (value) {
      "B" -> PROVISIONING_CONTROL_ACTION_START
      "C" -> PROVISIONING_CONTROL_ACTION_ABORT
      "D" -> PROVISIONING_CONTROL_ACTION_COMPLETE
      else -> throw IllegalArgumentException("unknown ProvisioningControlAction value: $value")
    }
  }
}
