package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class ProfileProto {
  /**
   * Property keys are single letters and not in alphabetical order (A, H, E, F, d, c, ...).
   * Because upper- and lower-case letters are distinct keys, "c" and "C" would be two fields, so
   * pick new keys by checking both cases against this list. Changing an existing key changes the
   * wire format for every reader of this JSON.
   */
  @ConsistentCopyVisibility
  data class UserCapabilities private constructor(
    @get:JsonProperty("A")
    val canUpdatePassword: Boolean,
    @get:JsonProperty("H")
    val canForcePasswordReset: Boolean,
    @get:JsonProperty("E")
    val canUpdateEmail: Boolean,
    @get:JsonProperty("F")
    val canUpdateMfa: Boolean,
    @get:JsonProperty("d")
    val canUpdateTotpMfa: Boolean,
    @get:JsonProperty("c")
    val canUpdateWebauthn: Boolean,
    @get:JsonProperty("G")
    val canCreateTeam: Boolean,
    @get:JsonProperty("J")
    val canDeleteUser: Boolean,
    @get:JsonProperty("K")
    val canUndeleteUser: Boolean,
    @get:JsonProperty("L")
    val canUpdateUserLock: Boolean,
    @get:JsonProperty("O")
    val canUpdatePhoneNumber: Boolean,
    @get:JsonProperty("P")
    val canUpdateDisplayName: Boolean,
    @get:JsonProperty("Q")
    val canRemoveSamlAccount: Boolean,
    @get:JsonProperty("R")
    val canInviteToBrand: Boolean,
    @get:JsonProperty("S")
    val canUnmanageUser: Boolean,
    @get:JsonProperty("f")
    val canUpdateRecoveryEmail: Boolean,
    @get:JsonProperty("g")
    val canUpdateNameDetails: Boolean,
    @get:JsonProperty("h")
    val canUpdateUserJourney: Boolean,
  ) {
    /**
     * The three entry points list the eighteen flags in the same order. Since all are Boolean, a
     * swap in the positional call to the constructor still compiles but assigns one capability's
     * value to another.
     */
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") canUpdatePassword: Boolean,
        @JsonProperty("H") canForcePasswordReset: Boolean,
        @JsonProperty("E") canUpdateEmail: Boolean,
        @JsonProperty("F") canUpdateMfa: Boolean,
        @JsonProperty("d") canUpdateTotpMfa: Boolean,
        @JsonProperty("c") canUpdateWebauthn: Boolean,
        @JsonProperty("G") canCreateTeam: Boolean,
        @JsonProperty("J") canDeleteUser: Boolean,
        @JsonProperty("K") canUndeleteUser: Boolean,
        @JsonProperty("L") canUpdateUserLock: Boolean,
        @JsonProperty("O") canUpdatePhoneNumber: Boolean,
        @JsonProperty("P") canUpdateDisplayName: Boolean,
        @JsonProperty("Q") canRemoveSamlAccount: Boolean,
        @JsonProperty("R") canInviteToBrand: Boolean,
        @JsonProperty("S") canUnmanageUser: Boolean,
        @JsonProperty("f") canUpdateRecoveryEmail: Boolean,
        @JsonProperty("g") canUpdateNameDetails: Boolean,
        @JsonProperty("h") canUpdateUserJourney: Boolean
      ): UserCapabilities = UserCapabilities(
        canUpdatePassword,
        canForcePasswordReset,
        canUpdateEmail,
        canUpdateMfa,
        canUpdateTotpMfa,
        canUpdateWebauthn,
        canCreateTeam,
        canDeleteUser,
        canUndeleteUser,
        canUpdateUserLock,
        canUpdatePhoneNumber,
        canUpdateDisplayName,
        canRemoveSamlAccount,
        canInviteToBrand,
        canUnmanageUser,
        canUpdateRecoveryEmail,
        canUpdateNameDetails,
        canUpdateUserJourney
      )

      /**
       * Lets callers write UserCapabilities(...) from Kotlin even though the constructor is
       * private. Every flag defaults to false, so UserCapabilities() grants nothing and any
       * capability must be turned on by name; a flag added later starts denied for existing
       * callers.
       */
      operator fun invoke(
        canUpdatePassword: Boolean = false,
        canForcePasswordReset: Boolean = false,
        canUpdateEmail: Boolean = false,
        canUpdateMfa: Boolean = false,
        canUpdateTotpMfa: Boolean = false,
        canUpdateWebauthn: Boolean = false,
        canCreateTeam: Boolean = false,
        canDeleteUser: Boolean = false,
        canUndeleteUser: Boolean = false,
        canUpdateUserLock: Boolean = false,
        canUpdatePhoneNumber: Boolean = false,
        canUpdateDisplayName: Boolean = false,
        canRemoveSamlAccount: Boolean = false,
        canInviteToBrand: Boolean = false,
        canUnmanageUser: Boolean = false,
        canUpdateRecoveryEmail: Boolean = false,
        canUpdateNameDetails: Boolean = false,
        canUpdateUserJourney: Boolean = false
      ): UserCapabilities = UserCapabilities(
        canUpdatePassword,
        canForcePasswordReset,
        canUpdateEmail,
        canUpdateMfa,
        canUpdateTotpMfa,
        canUpdateWebauthn,
        canCreateTeam,
        canDeleteUser,
        canUndeleteUser,
        canUpdateUserLock,
        canUpdatePhoneNumber,
        canUpdateDisplayName,
        canRemoveSamlAccount,
        canInviteToBrand,
        canUnmanageUser,
        canUpdateRecoveryEmail,
        canUpdateNameDetails,
        canUpdateUserJourney
      )
    }

    fun copySafe(
      canUpdatePassword: Boolean = this.canUpdatePassword,
      canForcePasswordReset: Boolean = this.canForcePasswordReset,
      canUpdateEmail: Boolean = this.canUpdateEmail,
      canUpdateMfa: Boolean = this.canUpdateMfa,
      canUpdateTotpMfa: Boolean = this.canUpdateTotpMfa,
      canUpdateWebauthn: Boolean = this.canUpdateWebauthn,
      canCreateTeam: Boolean = this.canCreateTeam,
      canDeleteUser: Boolean = this.canDeleteUser,
      canUndeleteUser: Boolean = this.canUndeleteUser,
      canUpdateUserLock: Boolean = this.canUpdateUserLock,
      canUpdatePhoneNumber: Boolean = this.canUpdatePhoneNumber,
      canUpdateDisplayName: Boolean = this.canUpdateDisplayName,
      canRemoveSamlAccount: Boolean = this.canRemoveSamlAccount,
      canInviteToBrand: Boolean = this.canInviteToBrand,
      canUnmanageUser: Boolean = this.canUnmanageUser,
      canUpdateRecoveryEmail: Boolean = this.canUpdateRecoveryEmail,
      canUpdateNameDetails: Boolean = this.canUpdateNameDetails,
      canUpdateUserJourney: Boolean = this.canUpdateUserJourney
    ): UserCapabilities = copy(
      canUpdatePassword = canUpdatePassword,
      canForcePasswordReset = canForcePasswordReset,
      canUpdateEmail = canUpdateEmail,
      canUpdateMfa = canUpdateMfa,
      canUpdateTotpMfa = canUpdateTotpMfa,
      canUpdateWebauthn = canUpdateWebauthn,
      canCreateTeam = canCreateTeam,
      canDeleteUser = canDeleteUser,
      canUndeleteUser = canUndeleteUser,
      canUpdateUserLock = canUpdateUserLock,
      canUpdatePhoneNumber = canUpdatePhoneNumber,
      canUpdateDisplayName = canUpdateDisplayName,
      canRemoveSamlAccount = canRemoveSamlAccount,
      canInviteToBrand = canInviteToBrand,
      canUnmanageUser = canUnmanageUser,
      canUpdateRecoveryEmail = canUpdateRecoveryEmail,
      canUpdateNameDetails = canUpdateNameDetails,
      canUpdateUserJourney = canUpdateUserJourney
    )
  }
}
