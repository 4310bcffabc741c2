package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class ProfileProto {
  /** The permission policy of inviting another user */
  enum class InvitePermissionMode {
    ADMINS_ONLY,
    ANY_MEMBER_WITH_APPROVAL,
    ANY_MEMBER,
    ADMINS_AND_DESIGNERS;

    /**
     * Serialized as a single letter, not the constant name, so renaming or reordering constants
     * leaves the JSON unchanged; changing a letter breaks stored or exchanged data.
     */
    @get:JsonValue
    val value: String
      get() = when (this) {
        ADMINS_ONLY -> "A"
        ANY_MEMBER_WITH_APPROVAL -> "B"
        ANY_MEMBER -> "C"
        ADMINS_AND_DESIGNERS -> "D"
      }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): InvitePermissionMode {
        // Must stay the exact inverse of value; an unmapped letter throws rather than defaulting,
        // so a newer sender's constant fails deserialization here.
        return when (value) {
          "A" -> ADMINS_ONLY
          "B" -> ANY_MEMBER_WITH_APPROVAL
          "C" -> ANY_MEMBER
          "D" -> ADMINS_AND_DESIGNERS
          else -> throw IllegalArgumentException("unknown InvitePermissionMode value: $value")
        }
      }
    }
  }

  /** The policy for joining */
  enum class JoinPolicy {
    /** Invite Only */
    INVITE_ONLY,

    /** Request an approval to join */
    APPROVAL_REQUIRED,

    /** Directly join without approval */
    NO_REQUEST_REQUIRED;

    /**
     * Codes start at "B", not "A"; they are not ordinal positions, so never derive them from
     * ordinal.
     */
    @get:JsonValue
    val value: String
      get() = when (this) {
        INVITE_ONLY -> "B"
        APPROVAL_REQUIRED -> "C"
        NO_REQUEST_REQUIRED -> "D"
      }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): JoinPolicy {
        // "A" is rejected like any other unknown code and throws IllegalArgumentException.
        return when (value) {
          "B" -> INVITE_ONLY
          "C" -> APPROVAL_REQUIRED
          "D" -> NO_REQUEST_REQUIRED
          else -> throw IllegalArgumentException("unknown JoinPolicy value: $value")
        }
      }
    }
  }

  /**
   * The constructor is private so instances come only from invoke, fromJson or copySafe, which
   * keeps the public copy and constructor out of callers' reach.
   */
  data class LockDetails private constructor(
    @get:JsonProperty("A") val lockStatus: UserLockStatus,
    @get:JsonProperty("B") val lockReason: String?,
    @get:JsonProperty("C") val requestingUser: String,
    @get:JsonProperty("D") val creationDate: Long
  ) {
    /**
     * Every field defaults to its current value, so copySafe(lockReason = null) changes only the
     * reason.
     */
    fun copySafe(
      lockStatus: UserLockStatus = this.lockStatus,
      lockReason: String? = this.lockReason,
      requestingUser: String = this.requestingUser,
      creationDate: Long = this.creationDate
    ): LockDetails {
      return copy(lockStatus, lockReason, requestingUser, creationDate)
    }

    companion object {
      operator fun invoke(
        lockStatus: UserLockStatus,
        lockReason: String? = null,
        requestingUser: String,
        creationDate: Long
      ): LockDetails {
        return LockDetails(lockStatus, lockReason, requestingUser, creationDate)
      }

      /**
       * JSON keys are the letters "A" to "D" and must match the getter annotations, or round trips
       * lose fields; a missing "B" gives a null reason.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") lockStatus: UserLockStatus,
        @JsonProperty("B") lockReason: String?,
        @JsonProperty("C") requestingUser: String,
        @JsonProperty("D") creationDate: Long
      ): LockDetails {
        return LockDetails(lockStatus, lockReason, requestingUser, creationDate)
      }
    }
  }

  /**
   * Unlike the other types, JSON keys here are the full property names, so renaming a property
   * alone does not change the wire format.
   */
  data class LoginDetails private constructor(
      @get:JsonProperty("newPasswordAdvisable") val newPasswordAdvisable: Boolean,
      @get:JsonProperty("passwordUpdatedDate") val passwordUpdatedDate: Long
  ) {
    fun copySafe(
        newPasswordAdvisable: Boolean = this.newPasswordAdvisable,
        passwordUpdatedDate: Long = this.passwordUpdatedDate
    ): LoginDetails {
      return copy(newPasswordAdvisable, passwordUpdatedDate)
    }

    companion object {
      /**
       * newPasswordAdvisable defaults to false; passwordUpdatedDate must always be given.
       */
      operator fun invoke(
          newPasswordAdvisable: Boolean = false,
          passwordUpdatedDate: Long
      ): LoginDetails {
        return LoginDetails(newPasswordAdvisable, passwordUpdatedDate)
      }

      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("newPasswordAdvisable") newPasswordAdvisable: Boolean,
          @JsonProperty("passwordUpdatedDate") passwordUpdatedDate: Long
      ): LoginDetails {
        return LoginDetails(newPasswordAdvisable, passwordUpdatedDate)
      }
    }
  }

  /**
   * Linked LTI accounts.
   */
  data class LtiAccount private constructor(
      @get:JsonProperty("A") val platform: LtiPlatform,
      @get:JsonProperty("B") val externalUserId: String,
      @get:JsonProperty("C") val version: LtiVersion,
      @get:JsonProperty("D") val ltiV13InstanceId: String?,
      @get:JsonProperty("E") val ltiV11ConsumerKey: String?
  ) {
    fun copySafe(
        platform: LtiPlatform = this.platform,
        externalUserId: String = this.externalUserId,
        version: LtiVersion = this.version,
        ltiV13InstanceId: String? = this.ltiV13InstanceId,
        ltiV11ConsumerKey: String? = this.ltiV11ConsumerKey
    ): LtiAccount {
      return copy(platform, externalUserId, version, ltiV13InstanceId, ltiV11ConsumerKey)
    }

    companion object {
      /**
       * Both version-specific ids default to null; nothing here checks that the one matching
       * version is set.
       */
      operator fun invoke(
          platform: LtiPlatform,
          externalUserId: String,
          version: LtiVersion,
          ltiV13InstanceId: String? = null,
          ltiV11ConsumerKey: String? = null
      ): LtiAccount {
        return LtiAccount(platform, externalUserId, version, ltiV13InstanceId, ltiV11ConsumerKey)
      }

      /**
       * Keys "A" to "E" pair with the getter annotations; keep both in step when adding fields.
       */
      @JvmStatic @JsonCreator
      fun fromJson(
          @JsonProperty("A") platform: LtiPlatform,
          @JsonProperty("B") externalUserId: String,
          @JsonProperty("C") version: LtiVersion,
          @JsonProperty("D") ltiV13InstanceId: String?,
          @JsonProperty("E") ltiV11ConsumerKey: String?
      ): LtiAccount {
        return LtiAccount(platform, externalUserId, version, ltiV13InstanceId, ltiV11ConsumerKey)
      }
    }
  }
}
