package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Field keys "A", "B", "C" are the JSON names; changing one breaks round-tripping with existing
 * data.
 */
@ConsistentCopyVisibility
data class MfaSecurityDetails private constructor(
  @get:JsonProperty("A")
  val totpMfaEnabled: Boolean,
  @get:JsonProperty("B")
  val smsMfaEnabled: Boolean,
  @get:JsonProperty("C")
  val unusedBackupCodes: Int
) {
  fun copySafe(
    totpMfaEnabled: Boolean = this.totpMfaEnabled,
    smsMfaEnabled: Boolean = this.smsMfaEnabled,
    unusedBackupCodes: Int = this.unusedBackupCodes
  ): MfaSecurityDetails = copy(
    totpMfaEnabled = totpMfaEnabled,
    smsMfaEnabled = smsMfaEnabled,
    unusedBackupCodes = unusedBackupCodes
  )

  companion object {
    // Unlike invoke, every field is a required parameter here, with no Kotlin defaults applied
    // when Jackson creates the object.
    @JvmStatic
    @JsonCreator
    fun fromJson(
      @JsonProperty("A") totpMfaEnabled: Boolean,
      @JsonProperty("B") smsMfaEnabled: Boolean,
      @JsonProperty("C") unusedBackupCodes: Int
    ): MfaSecurityDetails = MfaSecurityDetails(
      totpMfaEnabled = totpMfaEnabled,
      smsMfaEnabled = smsMfaEnabled,
      unusedBackupCodes = unusedBackupCodes
    )

    // Defaults give a record with both MFA methods off and zero unused backup codes when called
    // with no arguments.
    operator fun invoke(
      totpMfaEnabled: Boolean = false,
      smsMfaEnabled: Boolean = false,
      unusedBackupCodes: Int = 0
    ): MfaSecurityDetails = MfaSecurityDetails(
      totpMfaEnabled = totpMfaEnabled,
      smsMfaEnabled = smsMfaEnabled,
      unusedBackupCodes = unusedBackupCodes
    )
  }
}
