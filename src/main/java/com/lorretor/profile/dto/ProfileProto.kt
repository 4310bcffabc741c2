/*
 * Defines the Jackson-mapped types of a user profile, all nested in one holder class: records for
 * a user and its parts, the enums those records use, and small request shapes for updates. Most
 * records pair a private constructor with two companion factories. One is an operator invoke with
 * Kotlin defaults for callers in code. The other is a @JsonCreator fromJson for reading JSON. A
 * copySafe method builds changed copies through the generated copy. Coded enums write a short
 * string through @JsonValue and read it back through a fromValue that throws
 * IllegalArgumentException on anything unknown; the other enums travel by name. Three sealed
 * hierarchies pick their subclass from a type-id property, a few opaque classes keep whatever JSON
 * properties they are given, and several toString overrides leave chosen fields out of the text.
 */
package com.lorretor.profile.dto

import com.fasterxml.jackson.annotation.JsonAnyGetter
import com.fasterxml.jackson.annotation.JsonAnySetter
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import kotlin.jvm.JvmStatic

/**
 * Works purely as a namespace: it holds no state of its own. Code outside reaches each nested type
 * as ProfileProto.X, which is also how the sub-type annotations further down refer to their
 * classes.
 */
class ProfileProto {
  /** The permission policy of inviting another user */
  enum class InvitePermissionMode {
    /**
     * Codes here run A to D in declaration order, so the mapping happens to follow ordinal
     * position. Other enums below break that pattern, so a wire code cannot in general be derived
     * from an ordinal.
     */
    ADMINS_ONLY,
    ANY_MEMBER_WITH_APPROVAL,
    ANY_MEMBER,
    ADMINS_AND_DESIGNERS;

    /**
     * Jackson writes each constant as the string this getter returns instead of its name; for
     * example, ANY_MEMBER is written as the JSON string "C". The when is exhaustive, so a newly
     * added constant does not compile until it gets a code here.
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
        // Inverse of value, so the two tables must stay in step. Matching is exact and
        // case-sensitive, and any string outside "A" to "D" lands in else and throws
        // IllegalArgumentException, which fails the enclosing read. A constant added above without
        // a branch here still compiles but cannot be read back.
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
     * Codes for this enum start at B: INVITE_ONLY writes "B", APPROVAL_REQUIRED writes "C" and
     * NO_REQUEST_REQUIRED writes "D", so no constant produces "A".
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
        // Reads the three codes back. "A" is not among them, so it falls into else and throws
        // IllegalArgumentException exactly like any other unknown string.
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
   * Lock state of a user, written under the one-letter keys A to D, with lockReason as its only
   * nullable field. The constructor is private, so code outside the class creates instances
   * through invoke or fromJson and derives changed ones through copySafe.
   */
  data class LockDetails private constructor(
    @get:JsonProperty("A") val lockStatus: UserLockStatus,
    @get:JsonProperty("B") val lockReason: String?,
    @get:JsonProperty("C") val requestingUser: String,
    @get:JsonProperty("D") val creationDate: Long
  ) {
    /**
     * Each parameter defaults to the current value, so any subset can be replaced. For example,
     * copySafe(lockReason = null) clears only the reason and keeps the status, requesting user and
     * creation date.
     */
    fun copySafe(
      lockStatus: UserLockStatus = this.lockStatus,
      lockReason: String? = this.lockReason,
      requestingUser: String = this.requestingUser,
      creationDate: Long = this.creationDate
    ): LockDetails {
      // The arguments go to the generated copy by position, so their order must follow the
      // constructor: status, reason, user, date.
      return copy(lockStatus, lockReason, requestingUser, creationDate)
    }

    companion object {
      /**
       * Kotlin-side factory. Outside the class, a call written as LockDetails(...) resolves to
       * this operator because the constructor is private. lockReason defaults to null and may be
       * left out, while status, requesting user and creation date must be given.
       */
      operator fun invoke(
        lockStatus: UserLockStatus,
        lockReason: String? = null,
        requestingUser: String,
        creationDate: Long
      ): LockDetails {
        // Inside the companion the private constructor is visible, so this call builds the object
        // directly instead of re-entering invoke.
        return LockDetails(lockStatus, lockReason, requestingUser, creationDate)
      }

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
   * Password state written under full-word keys rather than the letter keys used by its
   * neighbours. The key strings on the getters and on fromJson must stay equal for a round trip to
   * work.
   */
  data class LoginDetails private constructor(
      @get:JsonProperty("newPasswordAdvisable") val newPasswordAdvisable: Boolean,
      @get:JsonProperty("passwordUpdatedDate") val passwordUpdatedDate: Long
  ) {
    /**
     * Either field can be replaced on its own; for example, copySafe(newPasswordAdvisable = true)
     * keeps passwordUpdatedDate as it was.
     */
    fun copySafe(
        newPasswordAdvisable: Boolean = this.newPasswordAdvisable,
        passwordUpdatedDate: Long = this.passwordUpdatedDate
    ): LoginDetails {
      return copy(newPasswordAdvisable, passwordUpdatedDate)
    }

    companion object {
      /**
       * newPasswordAdvisable defaults to false and comes first, so a caller that leaves it out has
       * to name the date, as in LoginDetails(passwordUpdatedDate = t), which yields an instance
       * with the flag off.
       */
      operator fun invoke(
          newPasswordAdvisable: Boolean = false,
          passwordUpdatedDate: Long
      ): LoginDetails {
        return LoginDetails(newPasswordAdvisable, passwordUpdatedDate)
      }

      /**
       * Unlike invoke, this creator has no default for the flag. Both values are taken as read and
       * passed straight to the constructor.
       */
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
    /**
     * Copies with any fields replaced. Nothing links version to the two id fields, so
     * copySafe(version = LtiVersion.LTI_V1_3) keeps ltiV11ConsumerKey and ltiV13InstanceId
     * unchanged.
     */
    fun copySafe(
        platform: LtiPlatform = this.platform,
        externalUserId: String = this.externalUserId,
        version: LtiVersion = this.version,
        ltiV13InstanceId: String? = this.ltiV13InstanceId,
        ltiV11ConsumerKey: String? = this.ltiV11ConsumerKey
    ): LtiAccount {
      // The arguments are positional. ltiV13InstanceId and ltiV11ConsumerKey share the type
      // String?, so swapping them here would still compile and would silently exchange the two
      // values.
      return copy(platform, externalUserId, version, ltiV13InstanceId, ltiV11ConsumerKey)
    }

    companion object {
      /**
       * Both version-specific ids default to null, so a caller passes only the one it has. Nothing
       * in this factory checks that the given id fits the chosen version.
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
       * Deserialisation path: platform and version arrive as code strings and are turned into
       * enums by LtiPlatform.fromValue and LtiVersion.fromValue. An unknown code in either one
       * therefore fails the whole account.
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

    /**
     * Polymorphic mapping: Jackson writes the sub-type name into a property literally named "A?"
     * next to the fields, and on reading uses that property to choose the class. A body whose "A?"
     * is "B" becomes UpdateEmailWithPrivilege. These names are independent of both the Type enum
     * and the field keys.
     */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "A?", include = JsonTypeInfo.As.PROPERTY)
    @JsonSubTypes(
        JsonSubTypes.Type(
            name = "A",
            value = UpdateEmailDetails.UpdateEmailWithCode::class
        ),
        JsonSubTypes.Type(
            name = "B",
            value = UpdateEmailDetails.UpdateEmailWithPrivilege::class
        ),
        JsonSubTypes.Type(
            name = "E",
            value = UpdateEmailDetails.ReplaceEmailWithRecoveryEmail::class
        ),
        JsonSubTypes.Type(
            name = "F",
            value = UpdateEmailDetails.UpdateEmailDuringRecovery::class
        ),
    )
    sealed class UpdateEmailDetails(
        @JsonIgnore
        val type: Type
    ) {
        enum class Type {
            CODE,
            PRIVILEGE,
            REPLACE_WITH_RECOVERY_EMAIL,
            UPDATE_DURING_RECOVERY
        }

        @ConsistentCopyVisibility
        data class UpdateEmailWithCode private constructor(
            @get:JsonProperty("A") val email: String,
            @get:JsonProperty("B") val code: String,
            @get:JsonProperty("C") val token: String
        ) : UpdateEmailDetails(Type.CODE) {
            /**
             * Replaces any of the three strings and keeps the rest. The result is still tagged
             * CODE, because the subclass fixes the type; it is not stored per instance.
             */
            fun copySafe(
                email: String = this.email,
                code: String = this.code,
                token: String = this.token
            ): UpdateEmailWithCode = copy(email, code, token)

            // Does not print field values.
            override fun toString(): String = super.toString()

            companion object {
                // This creator and invoke below both forward the three strings unchanged and
                // without defaults, and none of the parameters accepts null.
                @JsonCreator
                @JvmStatic
                fun fromJson(
                    @JsonProperty("A") email: String,
                    @JsonProperty("B") code: String,
                    @JsonProperty("C") token: String
                ) = UpdateEmailWithCode(email, code, token)

                operator fun invoke(
                    email: String,
                    code: String,
                    token: String
                ): UpdateEmailWithCode = UpdateEmailWithCode(email, code, token)
            }
        }

        /**
         * Variant tagged PRIVILEGE: an address plus three flags under keys A to D. Unlike the CODE
         * variant, it has no code or token.
         */
        @ConsistentCopyVisibility
        data class UpdateEmailWithPrivilege private constructor(
            @get:JsonProperty("A") val email: String,
            @get:JsonProperty("B") val emailVerified: Boolean,
            @get:JsonProperty("C") val suppressVerificationEmail: Boolean,
            @get:JsonProperty("D") val suppressChangeNotificationToPreviousEmail: Boolean
        ) : UpdateEmailDetails(Type.PRIVILEGE) {
            /**
             * Each flag can be switched on its own; for example, copySafe(emailVerified = true)
             * leaves the address and both suppress flags as they were.
             */
            fun copySafe(
                email: String = this.email,
                emailVerified: Boolean = this.emailVerified,
                suppressVerificationEmail: Boolean = this.suppressVerificationEmail,
                suppressChangeNotificationToPreviousEmail: Boolean = this.suppressChangeNotificationToPreviousEmail
            ): UpdateEmailWithPrivilege =
                copy(email, emailVerified, suppressVerificationEmail, suppressChangeNotificationToPreviousEmail)

            // Leaves out the email address.
            override fun toString(): String {
                // Starts from the bare class name. With flags true, false, false the result is
                // UpdateEmailWithPrivilege{emailVerified=true, suppressVerificationEmail=false,
                // suppressChangeNotificationToPreviousEmail=false}.
                val builder = StringBuilder(UpdateEmailWithPrivilege::class.java.simpleName)
                builder.append("{")
                builder.append("emailVerified=$emailVerified, ")
                builder.append("suppressVerificationEmail=$suppressVerificationEmail, ")
                builder.append("suppressChangeNotificationToPreviousEmail=$suppressChangeNotificationToPreviousEmail")
                builder.append("}")
                return builder.toString()
            }

            companion object {
                /**
                 * Reads all four keys. This creator has no defaults, so the false defaults of
                 * invoke apply only to Kotlin callers and not to JSON input.
                 */
                @JsonCreator
                @JvmStatic
                fun fromJson(
                    @JsonProperty("A") email: String,
                    @JsonProperty("B") emailVerified: Boolean,
                    @JsonProperty("C") suppressVerificationEmail: Boolean,
                    @JsonProperty("D") suppressChangeNotificationToPreviousEmail: Boolean
                ) = UpdateEmailWithPrivilege(
                    email,
                    emailVerified,
                    suppressVerificationEmail,
                    suppressChangeNotificationToPreviousEmail
                )

                /**
                 * All three flags default to false, so UpdateEmailWithPrivilege(email = e) yields
                 * an instance with every flag off.
                 */
                operator fun invoke(
                    email: String,
                    emailVerified: Boolean = false,
                    suppressVerificationEmail: Boolean = false,
                    suppressChangeNotificationToPreviousEmail: Boolean = false
                ): UpdateEmailWithPrivilege = UpdateEmailWithPrivilege(
                    email,
                    emailVerified,
                    suppressVerificationEmail,
                    suppressChangeNotificationToPreviousEmail
                )
            }
        }

        /**
         * Variant tagged REPLACE_WITH_RECOVERY_EMAIL that carries no data. As a Kotlin object it
         * has a single instance, so equality on the Kotlin side is identity.
         */
        object ReplaceEmailWithRecoveryEmail : UpdateEmailDetails(Type.REPLACE_WITH_RECOVERY_EMAIL)

        /**
         * Same shape as UpdateEmailWithCode (address, code, token), but under keys K, L and M and
         * tagged UPDATE_DURING_RECOVERY. The two variants are told apart by discriminator name F
         * versus A, and their field keys are not interchangeable.
         */
        @ConsistentCopyVisibility
        data class UpdateEmailDuringRecovery private constructor(
            @get:JsonProperty("K") val email: String,
            @get:JsonProperty("L") val code: String,
            @get:JsonProperty("M") val token: String
        ) : UpdateEmailDetails(Type.UPDATE_DURING_RECOVERY) {
            /**
             * Positional copy of three strings. The order email, code, token must match the
             * constructor, because all three share the type String and a swap would compile.
             */
            fun copySafe(
                email: String = this.email,
                code: String = this.code,
                token: String = this.token
            ): UpdateEmailDuringRecovery = copy(email, code, token)

            // Does not print field values.
            override fun toString(): String = super.toString()

            companion object {
                // The keys K, L and M must stay identical to the getter annotations above, or
                // objects written by this class would not read back.
                @JsonCreator
                @JvmStatic
                fun fromJson(
                    @JsonProperty("K") email: String,
                    @JsonProperty("L") code: String,
                    @JsonProperty("M") token: String
                ) = UpdateEmailDuringRecovery(email, code, token)

                operator fun invoke(
                    email: String,
                    code: String,
                    token: String
                ): UpdateEmailDuringRecovery = UpdateEmailDuringRecovery(email, code, token)
            }
        }
    }

    /**
     * A single secret string under key A. Outside the class, a changed instance comes from
     * copySafe, because both the constructor and the generated copy are private.
     */
    @ConsistentCopyVisibility
    data class TotpDetails private constructor(
        @get:JsonProperty("A") val secret: String
    ) {
        fun copySafe(
            secret: String = this.secret
        ): TotpDetails = copy(secret)

        // Does not print field values.
        override fun toString(): String = super.toString()

        /**
         * fromJson and invoke both pass the string through unchanged; neither one trims or checks
         * it.
         */
        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(
                @JsonProperty("A") secret: String
            ) = TotpDetails(secret)

            operator fun invoke(
                secret: String
            ): TotpDetails = TotpDetails(secret)
        }
    }

  /**
   * Eighteen permission flags, each with its own one-letter key, and the keys mix upper and lower
   * case: "d" is canUpdateTotpMfa while "F" is canUpdateMfa. JSON keys are case-sensitive, so "d"
   * and "D" would be different properties.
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
    companion object {
      /**
       * Binds the eighteen keys by name, so their order in the JSON does not matter. The
       * constructor call below is positional, though, and every parameter is Boolean, so a
       * misordered pair would compile and swap two permissions.
       */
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
       * Every flag defaults to false. UserCapabilities() has all flags off, and
       * UserCapabilities(canCreateTeam = true) has only that one on. The forwarding call below is
       * positional, with the same ordering risk as fromJson.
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

    /**
     * Forwards by parameter name, so, unlike fromJson and invoke, it cannot misplace a flag. For
     * example, copySafe(canDeleteUser = false) clears one flag and keeps the other seventeen.
     */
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

  /**
   * Full user record, written under the property names themselves rather than letter codes; nested
   * types such as LockDetails and UserCapabilities bring their own letter keys inside their
   * objects. List fields are non-null on an instance: fromJson substitutes empty lists and invoke
   * defaults to them.
   */
  @ConsistentCopyVisibility
  data class UserDetails private constructor(
    @get:JsonProperty("id") val id: String,
    @get:JsonProperty("creationDate") val creationDate: Long,
    @get:JsonProperty("ageStatus") val ageStatus: AgeStatus?,
    @get:JsonProperty("rawAgeStatus") val rawAgeStatus: RawAgeStatus?,
    @get:JsonProperty("status") val status: UserStatus,
    @get:JsonProperty("deletionDetails") val deletionDetails: DeletionDetails?,
    @get:JsonProperty("userDeletionDetails")
    val userDeletionDetails: UserDeletionDetails?,
    @get:JsonProperty("mfaSecurityDetails")
    val mfaSecurityDetails: MfaSecurityDetails?,
    @get:JsonProperty("totpDetails") val totpDetails: TotpDetails?,
    @get:JsonProperty("webauthnCredentials")
    val webauthnCredentials: List<Any>,
    @get:JsonProperty("passwordDetails") val passwordDetails: PasswordDetails?,
    @get:JsonProperty("locked") val locked: Boolean,
    @get:JsonProperty("temporary") val temporary: Boolean,
    @get:JsonProperty("displayName") val displayName: String?,
    @get:JsonProperty("firstName") val firstName: String?,
    @get:JsonProperty("lastName") val lastName: String?,
    @get:JsonProperty("email") val email: String?,
    @get:JsonProperty("recoveryEmailDetails")
    val recoveryEmailDetails: RecoveryEmailDetails?,
    @get:JsonProperty("dateOfBirth") val dateOfBirth: Long?,
    @get:JsonProperty("emailPendingVerification") val emailPendingVerification: String?,
    @get:JsonProperty("suggestibleEmailDomain") val suggestibleEmailDomain: Boolean?,
    @get:JsonProperty("domainCapturableEmailDomain")
    val domainCapturableEmailDomain: Boolean?,
    @get:JsonProperty("emailStatus") val emailStatus: EmailStatus?,
    @get:JsonProperty("phoneNumber") val phoneNumber: String?,
    @get:JsonProperty("phoneNumberDetails")
    val phoneNumberDetails: PhoneNumberDetails?,
    @get:JsonProperty("mfaEnabled") val mfaEnabled: Boolean,
    @get:JsonProperty("ssoManaged") val ssoManaged: Boolean,
    @get:JsonProperty("managingBrand") val managingBrand: String?,
    @get:JsonProperty("managingDetails") val managingDetails: ManagingDetails?,
    @get:JsonProperty("username") val username: String?,
    @get:JsonProperty("homepage") val homepage: String?,
    @get:JsonProperty("city") val city: String?,
    @get:JsonProperty("countryCode") val countryCode: String?,
    @get:JsonProperty("locale") val locale: String,
    @get:JsonProperty("credentials") val credentials: LoginDetails?,
    @get:JsonProperty("oauthAccounts") val oauthAccounts: List<Any>,
    @get:JsonProperty("oauthAccountTokens")
    val oauthAccountTokens: List<Any>,
    @get:JsonProperty("samlAccounts") val samlAccounts: List<Any>,
    @get:JsonProperty("ssoLinkingRequest")
    val ssoLinkingRequest: SsoLinkingRequest?,
    @get:JsonProperty("domainCaptureRequest")
    val domainCaptureRequest: DomainCaptureRequest?,
    @get:JsonProperty("ltiAccounts") val ltiAccounts: List<LtiAccount>,
    @get:JsonProperty("externalAppAccounts")
    val externalAppAccounts: List<ExternalAppAccount>,
    @get:JsonProperty("externalLinks") val externalLinks: List<ExternalLink>,
    @get:JsonProperty("apiDetails") val apiDetails: ApiDetails?,
    @get:JsonProperty("partnerDetails") val partnerDetails: PartnerDetails?,
    @get:JsonProperty("samlNameId") val samlNameId: String?,
    @get:JsonProperty("roles") val roles: List<UserRole>,
    @get:JsonProperty("userCapabilities")
    val userCapabilities: UserCapabilities?,
    @get:JsonProperty("personalBrand") val personalBrand: String?,
    @get:JsonProperty("preferredBrand") val preferredBrand: String?,
    @get:JsonProperty("avatar") val avatar: AvatarBundle?,
    @get:JsonProperty("signupReferrer") val signupReferrer: String?,
    @get:JsonProperty("userA11ySettings") val userA11ySettings: UserA11ySettings?,
    @get:JsonProperty("profession") val profession: String?,
    @get:JsonProperty("professionalRole") val professionalRole: String?,
    @get:JsonProperty("privacyPolicyNotified") val privacyPolicyNotified: Long?,
    @get:JsonProperty("journey") val journey: String?,
    @get:JsonProperty("isDeveloper") val isDeveloper: Boolean,
    @get:JsonProperty("isStudentWithUsernameAndPassword")
    val isStudentWithUsernameAndPassword: Boolean,
    @get:JsonProperty("referralCode") val referralCode: String?,
    @get:JsonProperty("openDesktopDeeplinks")
    val openDesktopDeeplinks: Boolean,
    @get:JsonProperty("suggestedProductVariant")
    val suggestedProductVariant: ProductVariant?,
    @get:JsonProperty("verified") val verified: Boolean?,
    @get:JsonProperty("lockDetails") val lockDetails: LockDetails?,
    @get:JsonProperty("shard") val shard: ShardEnum.Shard?,
    @get:JsonProperty("updatedAt") val updatedAt: Long,
    @get:JsonProperty("sequenceNumber") val sequenceNumber: Long?
  ) {
    // Forwards by name to the private copy. Adding a field means touching the constructor, this
    // parameter list and the copy call. If a new field is left out here the compiler does not
    // complain; copy simply carries that field over unchanged.
    fun copySafe(
      id: String = this.id,
      creationDate: Long = this.creationDate,
      ageStatus: AgeStatus? = this.ageStatus,
      rawAgeStatus: RawAgeStatus? = this.rawAgeStatus,
      status: UserStatus = this.status,
      deletionDetails: DeletionDetails? = this.deletionDetails,
      userDeletionDetails: UserDeletionDetails? = this.userDeletionDetails,
      mfaSecurityDetails: MfaSecurityDetails? = this.mfaSecurityDetails,
      totpDetails: TotpDetails? = this.totpDetails,
      webauthnCredentials: List<Any> = this.webauthnCredentials,
      passwordDetails: PasswordDetails? = this.passwordDetails,
      locked: Boolean = this.locked,
      temporary: Boolean = this.temporary,
      displayName: String? = this.displayName,
      firstName: String? = this.firstName,
      lastName: String? = this.lastName,
      email: String? = this.email,
      recoveryEmailDetails: RecoveryEmailDetails? = this.recoveryEmailDetails,
      dateOfBirth: Long? = this.dateOfBirth,
      emailPendingVerification: String? = this.emailPendingVerification,
      suggestibleEmailDomain: Boolean? = this.suggestibleEmailDomain,
      domainCapturableEmailDomain: Boolean? = this.domainCapturableEmailDomain,
      emailStatus: EmailStatus? = this.emailStatus,
      phoneNumber: String? = this.phoneNumber,
      phoneNumberDetails: PhoneNumberDetails? = this.phoneNumberDetails,
      mfaEnabled: Boolean = this.mfaEnabled,
      ssoManaged: Boolean = this.ssoManaged,
      managingBrand: String? = this.managingBrand,
      managingDetails: ManagingDetails? = this.managingDetails,
      username: String? = this.username,
      homepage: String? = this.homepage,
      city: String? = this.city,
      countryCode: String? = this.countryCode,
      locale: String = this.locale,
      credentials: LoginDetails? = this.credentials,
      oauthAccounts: List<Any> = this.oauthAccounts,
      oauthAccountTokens: List<Any> = this.oauthAccountTokens,
      samlAccounts: List<Any> = this.samlAccounts,
      ssoLinkingRequest: SsoLinkingRequest? = this.ssoLinkingRequest,
      domainCaptureRequest: DomainCaptureRequest? = this.domainCaptureRequest,
      ltiAccounts: List<LtiAccount> = this.ltiAccounts,
      externalAppAccounts: List<ExternalAppAccount> = this.externalAppAccounts,
      externalLinks: List<ExternalLink> = this.externalLinks,
      apiDetails: ApiDetails? = this.apiDetails,
      partnerDetails: PartnerDetails? = this.partnerDetails,
      samlNameId: String? = this.samlNameId,
      roles: List<UserRole> = this.roles,
      userCapabilities: UserCapabilities? = this.userCapabilities,
      personalBrand: String? = this.personalBrand,
      preferredBrand: String? = this.preferredBrand,
      avatar: AvatarBundle? = this.avatar,
      signupReferrer: String? = this.signupReferrer,
      userA11ySettings: UserA11ySettings? = this.userA11ySettings,
      profession: String? = this.profession,
      professionalRole: String? = this.professionalRole,
      privacyPolicyNotified: Long? = this.privacyPolicyNotified,
      journey: String? = this.journey,
      isDeveloper: Boolean = this.isDeveloper,
      isStudentWithUsernameAndPassword: Boolean = this.isStudentWithUsernameAndPassword,
      referralCode: String? = this.referralCode,
      openDesktopDeeplinks: Boolean = this.openDesktopDeeplinks,
      suggestedProductVariant: ProductVariant? = this.suggestedProductVariant,
      verified: Boolean? = this.verified,
      lockDetails: LockDetails? = this.lockDetails,
      shard: ShardEnum.Shard? = this.shard,
      updatedAt: Long = this.updatedAt,
    ): UserDetails =
      copy(
        id = id,
        creationDate = creationDate,
        ageStatus = ageStatus,
        rawAgeStatus = rawAgeStatus,
        status = status,
        deletionDetails = deletionDetails,
        userDeletionDetails = userDeletionDetails,
        mfaSecurityDetails = mfaSecurityDetails,
        totpDetails = totpDetails,
        webauthnCredentials = webauthnCredentials,
        passwordDetails = passwordDetails,
        locked = locked,
        temporary = temporary,
        displayName = displayName,
        firstName = firstName,
        lastName = lastName,
        email = email,
        recoveryEmailDetails = recoveryEmailDetails,
        dateOfBirth = dateOfBirth,
        emailPendingVerification = emailPendingVerification,
        suggestibleEmailDomain = suggestibleEmailDomain,
        domainCapturableEmailDomain = domainCapturableEmailDomain,
        emailStatus = emailStatus,
        phoneNumber = phoneNumber,
        phoneNumberDetails = phoneNumberDetails,
        mfaEnabled = mfaEnabled,
        ssoManaged = ssoManaged,
        managingBrand = managingBrand,
        managingDetails = managingDetails,
        username = username,
        homepage = homepage,
        city = city,
        countryCode = countryCode,
        locale = locale,
        credentials = credentials,
        oauthAccounts = oauthAccounts,
        oauthAccountTokens = oauthAccountTokens,
        samlAccounts = samlAccounts,
        ssoLinkingRequest = ssoLinkingRequest,
        domainCaptureRequest = domainCaptureRequest,
        ltiAccounts = ltiAccounts,
        externalAppAccounts = externalAppAccounts,
        externalLinks = externalLinks,
        apiDetails = apiDetails,
        partnerDetails = partnerDetails,
        samlNameId = samlNameId,
        roles = roles,
        userCapabilities = userCapabilities,
        personalBrand = personalBrand,
        preferredBrand = preferredBrand,
        avatar = avatar,
        signupReferrer = signupReferrer,
        userA11ySettings = userA11ySettings,
        profession = profession,
        professionalRole = professionalRole,
        privacyPolicyNotified = privacyPolicyNotified,
        journey = journey,
        isDeveloper = isDeveloper,
        isStudentWithUsernameAndPassword = isStudentWithUsernameAndPassword,
        referralCode = referralCode,
        openDesktopDeeplinks = openDesktopDeeplinks,
        suggestedProductVariant = suggestedProductVariant,
        verified = verified,
        lockDetails = lockDetails,
        shard = shard,
        updatedAt = updatedAt,
      )

    // Personal fields (names, e-mail, phone, location, etc.) are left out of the text form.
    override fun toString(): String {
      // Builds the text field by field with ", " separators. Nested objects appear through their
      // own toString, so RecoveryEmailDetails, PhoneNumberDetails, ApiDetails, PartnerDetails and
      // TotpDetails show only what their overrides print.
      val builder = StringBuilder(UserDetails::class.java.simpleName)
      builder.append("{")
      builder.append("id=" + id)
      builder.append(", ")
      builder.append("creationDate=" + creationDate)
      builder.append(", ")
      builder.append("ageStatus=" + ageStatus)
      builder.append(", ")
      builder.append("rawAgeStatus=" + rawAgeStatus)
      builder.append(", ")
      builder.append("status=" + status)
      builder.append(", ")
      builder.append("deletionDetails=" + deletionDetails)
      builder.append(", ")
      builder.append("userDeletionDetails=" + userDeletionDetails)
      builder.append(", ")
      builder.append("mfaSecurityDetails=" + mfaSecurityDetails)
      builder.append(", ")
      builder.append("totpDetails=" + totpDetails)
      builder.append(", ")
      builder.append("webauthnCredentials=" + webauthnCredentials)
      builder.append(", ")
      builder.append("passwordDetails=" + passwordDetails)
      builder.append(", ")
      builder.append("locked=" + locked)
      builder.append(", ")
      builder.append("temporary=" + temporary)
      builder.append(", ")
      builder.append("recoveryEmailDetails=" + recoveryEmailDetails)
      builder.append(", ")
      builder.append("suggestibleEmailDomain=" + suggestibleEmailDomain)
      builder.append(", ")
      builder.append("domainCapturableEmailDomain=" + domainCapturableEmailDomain)
      builder.append(", ")
      builder.append("emailStatus=" + emailStatus)
      builder.append(", ")
      builder.append("phoneNumberDetails=" + phoneNumberDetails)
      builder.append(", ")
      builder.append("mfaEnabled=" + mfaEnabled)
      builder.append(", ")
      builder.append("ssoManaged=" + ssoManaged)
      builder.append(", ")
      builder.append("managingBrand=" + managingBrand)
      builder.append(", ")
      builder.append("managingDetails=" + managingDetails)
      builder.append(", ")
      builder.append("homepage=" + homepage)
      builder.append(", ")
      builder.append("credentials=" + credentials)
      builder.append(", ")
      builder.append("oauthAccounts=" + oauthAccounts)
      builder.append(", ")
      builder.append("oauthAccountTokens=" + oauthAccountTokens)
      builder.append(", ")
      builder.append("samlAccounts=" + samlAccounts)
      builder.append(", ")
      builder.append("ssoLinkingRequest=" + ssoLinkingRequest)
      builder.append(", ")
      builder.append("domainCaptureRequest=" + domainCaptureRequest)
      builder.append(", ")
      builder.append("ltiAccounts=" + ltiAccounts)
      builder.append(", ")
      builder.append("externalAppAccounts=" + externalAppAccounts)
      builder.append(", ")
      builder.append("externalLinks=" + externalLinks)
      builder.append(", ")
      builder.append("apiDetails=" + apiDetails)
      builder.append(", ")
      builder.append("partnerDetails=" + partnerDetails)
      builder.append(", ")
      builder.append("roles=" + roles)
      builder.append(", ")
      builder.append("userCapabilities=" + userCapabilities)
      builder.append(", ")
      builder.append("personalBrand=" + personalBrand)
      builder.append(", ")
      builder.append("preferredBrand=" + preferredBrand)
      builder.append(", ")
      builder.append("avatar=" + avatar)
      builder.append(", ")
      builder.append("signupReferrer=" + signupReferrer)
      builder.append(", ")
      builder.append("userA11ySettings=" + userA11ySettings)
      builder.append(", ")
      builder.append("privacyPolicyNotified=" + privacyPolicyNotified)
      builder.append(", ")
      builder.append("journey=" + journey)
      builder.append(", ")
      builder.append("isDeveloper=" + isDeveloper)
      builder.append(", ")
      builder.append("isStudentWithUsernameAndPassword=" + isStudentWithUsernameAndPassword)
      builder.append(", ")
      builder.append("referralCode=" + referralCode)
      builder.append(", ")
      builder.append("openDesktopDeeplinks=" + openDesktopDeeplinks)
      builder.append(", ")
      builder.append("suggestedProductVariant=" + suggestedProductVariant)
      builder.append(", ")
      builder.append("verified=" + verified)
      builder.append(", ")
      // The tail is a single chain that ends with sequenceNumber and the closing brace. A field
      // added after it would have to be appended before "}" to stay inside the braces.
      return builder
        .append("lockDetails=" + lockDetails)
        .append(", ")
        .append("shard=" + shard)
        .append(", ")
        .append("updatedAt=" + updatedAt)
        .append(", ")
        .append("sequenceNumber=" + sequenceNumber)
        .append("}")
        .toString()
    }

    companion object {
      /**
       * Jackson creator for the whole record; every property is matched by name. The eight list
       * parameters are nullable here although the fields are not. A null list, or an absent key,
       * which Jackson passes as null by default, becomes an empty list, so {"roles":null} gives
       * roles = emptyList().
       */
      @JsonCreator
      @JvmStatic
      fun fromJson(
        @JsonProperty("id")
        id: String,
        @JsonProperty("creationDate")
        creationDate: Long,
        @JsonProperty("ageStatus")
        ageStatus: AgeStatus?,
        @JsonProperty("rawAgeStatus")
        rawAgeStatus: RawAgeStatus?,
        @JsonProperty("status")
        status: UserStatus,
        @JsonProperty("deletionDetails")
        deletionDetails: DeletionDetails?,
        @JsonProperty("userDeletionDetails")
        userDeletionDetails: UserDeletionDetails?,
        @JsonProperty("mfaSecurityDetails")
        mfaSecurityDetails: MfaSecurityDetails?,
        @JsonProperty("totpDetails")
        totpDetails: TotpDetails?,
        @JsonProperty("webauthnCredentials")
        webauthnCredentials: List<Any>?,
        @JsonProperty("passwordDetails")
        passwordDetails: PasswordDetails?,
        @JsonProperty("locked")
        locked: Boolean,
        @JsonProperty("temporary")
        temporary: Boolean,
        @JsonProperty("displayName")
        displayName: String?,
        @JsonProperty("firstName")
        firstName: String?,
        @JsonProperty("lastName")
        lastName: String?,
        @JsonProperty("email")
        email: String?,
        @JsonProperty("recoveryEmailDetails")
        recoveryEmailDetails: RecoveryEmailDetails?,
        @JsonProperty("dateOfBirth")
        dateOfBirth: Long?,
        @JsonProperty("emailPendingVerification")
        emailPendingVerification: String?,
        @JsonProperty("suggestibleEmailDomain")
        suggestibleEmailDomain: Boolean?,
        @JsonProperty("domainCapturableEmailDomain")
        domainCapturableEmailDomain: Boolean?,
        @JsonProperty("emailStatus")
        emailStatus: EmailStatus?,
        @JsonProperty("phoneNumber")
        phoneNumber: String?,
        @JsonProperty("phoneNumberDetails")
        phoneNumberDetails: PhoneNumberDetails?,
        @JsonProperty("mfaEnabled")
        mfaEnabled: Boolean,
        @JsonProperty("ssoManaged")
        ssoManaged: Boolean,
        @JsonProperty("managingBrand")
        managingBrand: String?,
        @JsonProperty("managingDetails")
        managingDetails: ManagingDetails?,
        @JsonProperty("username")
        username: String?,
        @JsonProperty("homepage")
        homepage: String?,
        @JsonProperty("city")
        city: String?,
        @JsonProperty("countryCode")
        countryCode: String?,
        @JsonProperty("locale")
        locale: String,
        @JsonProperty("credentials")
        credentials: LoginDetails?,
        @JsonProperty("oauthAccounts")
        oauthAccounts: List<Any>?,
        @JsonProperty("oauthAccountTokens")
        oauthAccountTokens: List<Any>?,
        @JsonProperty("samlAccounts")
        samlAccounts: List<Any>?,
        @JsonProperty("ssoLinkingRequest")
        ssoLinkingRequest: SsoLinkingRequest?,
        @JsonProperty("domainCaptureRequest")
        domainCaptureRequest: DomainCaptureRequest?,
        @JsonProperty("ltiAccounts")
        ltiAccounts: List<LtiAccount>?,
        @JsonProperty("externalAppAccounts")
        externalAppAccounts: List<ExternalAppAccount>?,
        @JsonProperty("externalLinks")
        externalLinks: List<ExternalLink>?,
        @JsonProperty("apiDetails")
        apiDetails: ApiDetails?,
        @JsonProperty("partnerDetails")
        partnerDetails: PartnerDetails?,
        @JsonProperty("samlNameId")
        samlNameId: String?,
        @JsonProperty("roles")
        roles: List<UserRole>?,
        @JsonProperty("userCapabilities")
        userCapabilities: UserCapabilities?,
        @JsonProperty("personalBrand")
        personalBrand: String?,
        @JsonProperty("preferredBrand")
        preferredBrand: String?,
        @JsonProperty("avatar")
        avatar: AvatarBundle?,
        @JsonProperty("signupReferrer")
        signupReferrer: String?,
        @JsonProperty("userA11ySettings")
        userA11ySettings: UserA11ySettings?,
        @JsonProperty("profession")
        profession: String?,
        @JsonProperty("professionalRole")
        professionalRole: String?,
        @JsonProperty("privacyPolicyNotified")
        privacyPolicyNotified: Long?,
        @JsonProperty("journey")
        journey: String?,
        @JsonProperty("isDeveloper")
        isDeveloper: Boolean,
        @JsonProperty("isStudentWithUsernameAndPassword")
        isStudentWithUsernameAndPassword: Boolean,
        @JsonProperty("referralCode")
        referralCode: String?,
        @JsonProperty("openDesktopDeeplinks")
        openDesktopDeeplinks: Boolean,
        @JsonProperty("suggestedProductVariant")
        suggestedProductVariant: ProductVariant?,
        @JsonProperty("verified")
        verified: Boolean?,
        @JsonProperty("lockDetails")
        lockDetails: LockDetails?,
        @JsonProperty("shard")
        shard: ShardEnum.Shard?,
        @JsonProperty("updatedAt")
        updatedAt: Long,
        @JsonProperty("sequenceNumber")
        sequenceNumber: Long?,
      ): UserDetails =
        UserDetails(
          id = id,
          creationDate = creationDate,
          ageStatus = ageStatus,
          rawAgeStatus = rawAgeStatus,
          status = status,
          deletionDetails = deletionDetails,
          userDeletionDetails = userDeletionDetails,
          mfaSecurityDetails = mfaSecurityDetails,
          totpDetails = totpDetails,
          webauthnCredentials = webauthnCredentials ?: emptyList(),
          passwordDetails = passwordDetails,
          locked = locked,
          temporary = temporary,
          displayName = displayName,
          firstName = firstName,
          lastName = lastName,
          email = email,
          recoveryEmailDetails = recoveryEmailDetails,
          dateOfBirth = dateOfBirth,
          emailPendingVerification = emailPendingVerification,
          suggestibleEmailDomain = suggestibleEmailDomain,
          domainCapturableEmailDomain = domainCapturableEmailDomain,
          emailStatus = emailStatus,
          phoneNumber = phoneNumber,
          phoneNumberDetails = phoneNumberDetails,
          mfaEnabled = mfaEnabled,
          ssoManaged = ssoManaged,
          managingBrand = managingBrand,
          managingDetails = managingDetails,
          username = username,
          homepage = homepage,
          city = city,
          countryCode = countryCode,
          locale = locale,
          credentials = credentials,
          oauthAccounts = oauthAccounts ?: emptyList(),
          oauthAccountTokens = oauthAccountTokens ?: emptyList(),
          samlAccounts = samlAccounts ?: emptyList(),
          ssoLinkingRequest = ssoLinkingRequest,
          domainCaptureRequest = domainCaptureRequest,
          ltiAccounts = ltiAccounts ?: emptyList(),
          externalAppAccounts = externalAppAccounts ?: emptyList(),
          externalLinks = externalLinks ?: emptyList(),
          apiDetails = apiDetails,
          partnerDetails = partnerDetails,
          samlNameId = samlNameId,
          roles = roles ?: emptyList(),
          userCapabilities = userCapabilities,
          personalBrand = personalBrand,
          preferredBrand = preferredBrand,
          avatar = avatar,
          signupReferrer = signupReferrer,
          userA11ySettings = userA11ySettings,
          profession = profession,
          professionalRole = professionalRole,
          privacyPolicyNotified = privacyPolicyNotified,
          journey = journey,
          isDeveloper = isDeveloper,
          isStudentWithUsernameAndPassword = isStudentWithUsernameAndPassword,
          referralCode = referralCode,
          openDesktopDeeplinks = openDesktopDeeplinks,
          suggestedProductVariant = suggestedProductVariant,
          verified = verified,
          lockDetails = lockDetails,
          shard = shard,
          updatedAt = updatedAt,
          sequenceNumber = sequenceNumber,
        )

      /**
       * id, creationDate, status, locale, updatedAt and sequenceNumber have no defaults and must
       * be given; every other field defaults to null, false or an empty list. sequenceNumber is
       * non-null here although the field is Long?, so only fromJson can yield a record with a null
       * sequence number.
       */
      operator fun invoke(
        id: String,
        creationDate: Long,
        ageStatus: AgeStatus? = null,
        rawAgeStatus: RawAgeStatus? = null,
        status: UserStatus,
        deletionDetails: DeletionDetails? = null,
        userDeletionDetails: UserDeletionDetails? = null,
        mfaSecurityDetails: MfaSecurityDetails? = null,
        totpDetails: TotpDetails? = null,
        webauthnCredentials: List<Any> = emptyList(),
        passwordDetails: PasswordDetails? = null,
        locked: Boolean = false,
        temporary: Boolean = false,
        displayName: String? = null,
        firstName: String? = null,
        lastName: String? = null,
        email: String? = null,
        recoveryEmailDetails: RecoveryEmailDetails? = null,
        dateOfBirth: Long? = null,
        emailPendingVerification: String? = null,
        suggestibleEmailDomain: Boolean? = null,
        domainCapturableEmailDomain: Boolean? = null,
        emailStatus: EmailStatus? = null,
        phoneNumber: String? = null,
        phoneNumberDetails: PhoneNumberDetails? = null,
        mfaEnabled: Boolean = false,
        ssoManaged: Boolean = false,
        managingBrand: String? = null,
        managingDetails: ManagingDetails? = null,
        username: String? = null,
        homepage: String? = null,
        city: String? = null,
        countryCode: String? = null,
        locale: String,
        credentials: LoginDetails? = null,
        oauthAccounts: List<Any> = emptyList(),
        oauthAccountTokens: List<Any> = emptyList(),
        samlAccounts: List<Any> = emptyList(),
        ssoLinkingRequest: SsoLinkingRequest? = null,
        domainCaptureRequest: DomainCaptureRequest? = null,
        ltiAccounts: List<LtiAccount> = emptyList(),
        externalAppAccounts: List<ExternalAppAccount> = emptyList(),
        externalLinks: List<ExternalLink> = emptyList(),
        apiDetails: ApiDetails? = null,
        partnerDetails: PartnerDetails? = null,
        samlNameId: String? = null,
        roles: List<UserRole> = emptyList(),
        userCapabilities: UserCapabilities? = null,
        personalBrand: String? = null,
        preferredBrand: String? = null,
        avatar: AvatarBundle? = null,
        signupReferrer: String? = null,
        userA11ySettings: UserA11ySettings? = null,
        profession: String? = null,
        professionalRole: String? = null,
        privacyPolicyNotified: Long? = null,
        journey: String? = null,
        isDeveloper: Boolean = false,
        isStudentWithUsernameAndPassword: Boolean = false,
        referralCode: String? = null,
        openDesktopDeeplinks: Boolean = false,
        suggestedProductVariant: ProductVariant? = null,
        verified: Boolean? = null,
        lockDetails: LockDetails? = null,
        shard: ShardEnum.Shard? = null,
        updatedAt: Long,
        sequenceNumber: Long,
      ): UserDetails =
        UserDetails(
          id = id,
          creationDate = creationDate,
          ageStatus = ageStatus,
          rawAgeStatus = rawAgeStatus,
          status = status,
          deletionDetails = deletionDetails,
          userDeletionDetails = userDeletionDetails,
          mfaSecurityDetails = mfaSecurityDetails,
          totpDetails = totpDetails,
          webauthnCredentials = webauthnCredentials,
          passwordDetails = passwordDetails,
          locked = locked,
          temporary = temporary,
          displayName = displayName,
          firstName = firstName,
          lastName = lastName,
          email = email,
          recoveryEmailDetails = recoveryEmailDetails,
          dateOfBirth = dateOfBirth,
          emailPendingVerification = emailPendingVerification,
          suggestibleEmailDomain = suggestibleEmailDomain,
          domainCapturableEmailDomain = domainCapturableEmailDomain,
          emailStatus = emailStatus,
          phoneNumber = phoneNumber,
          phoneNumberDetails = phoneNumberDetails,
          mfaEnabled = mfaEnabled,
          ssoManaged = ssoManaged,
          managingBrand = managingBrand,
          managingDetails = managingDetails,
          username = username,
          homepage = homepage,
          city = city,
          countryCode = countryCode,
          locale = locale,
          credentials = credentials,
          oauthAccounts = oauthAccounts,
          oauthAccountTokens = oauthAccountTokens,
          samlAccounts = samlAccounts,
          ssoLinkingRequest = ssoLinkingRequest,
          domainCaptureRequest = domainCaptureRequest,
          ltiAccounts = ltiAccounts,
          externalAppAccounts = externalAppAccounts,
          externalLinks = externalLinks,
          apiDetails = apiDetails,
          partnerDetails = partnerDetails,
          samlNameId = samlNameId,
          roles = roles,
          userCapabilities = userCapabilities,
          personalBrand = personalBrand,
          preferredBrand = preferredBrand,
          avatar = avatar,
          signupReferrer = signupReferrer,
          userA11ySettings = userA11ySettings,
          profession = profession,
          professionalRole = professionalRole,
          privacyPolicyNotified = privacyPolicyNotified,
          journey = journey,
          isDeveloper = isDeveloper,
          isStudentWithUsernameAndPassword = isStudentWithUsernameAndPassword,
          referralCode = referralCode,
          openDesktopDeeplinks = openDesktopDeeplinks,
          suggestedProductVariant = suggestedProductVariant,
          verified = verified,
          lockDetails = lockDetails,
          shard = shard,
          updatedAt = updatedAt,
          sequenceNumber = sequenceNumber,
        )
    }
  }

  enum class AgeStatus {
      U_13,
      ADOLESCENT,
      CONFIRMED_ADULT,
      UNSET;

      /**
       * Codes do not follow declaration order: U_13 is "A", UNSET is "B", ADOLESCENT is "C" and
       * CONFIRMED_ADULT is "D". UNSET, declared last, therefore writes "B" and reads back through
       * that branch.
       */
      @JsonValue
      fun getValue(): String {
          return when (this) {
              U_13 -> "A"
              ADOLESCENT -> "C"
              CONFIRMED_ADULT -> "D"
              UNSET -> "B"
          }
      }

      companion object {
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): AgeStatus {
              // Branches are ordered by code, not by declaration, so when adding a constant, check
              // both tables rather than relying on position.
              return when (value) {
                  "A" -> U_13
                  "B" -> UNSET
                  "C" -> ADOLESCENT
                  "D" -> CONFIRMED_ADULT
                  else -> throw IllegalArgumentException("unknown AgeStatus value: $value")
              }
          }
      }
  }

  /**
   * Key, secret and an optional AutoSignupMode under full-word keys. autoSignupMode is the only
   * nullable field and the only one that toString shows.
   */
  @ConsistentCopyVisibility
  @JvmSuppressWildcards
  data class ApiDetails private constructor(

      @get:JsonProperty(value = "apiKey")
      val apiKey: String,
      @get:JsonProperty(value = "apiSecret")
      val apiSecret: String,
      @get:JsonProperty(value = "autoSignupMode")
      val autoSignupMode: AutoSignupMode?
  ) {

      /**
       * Named forwarding to the private copy. The return type is inferred from copy, so it is
       * ApiDetails.
       */
      fun copySafe(
          apiKey: String = this.apiKey,
          apiSecret: String = this.apiSecret,
          autoSignupMode: AutoSignupMode? = this.autoSignupMode
      ) = copy(apiKey = apiKey, apiSecret = apiSecret, autoSignupMode = autoSignupMode)

      // apiKey and apiSecret are left out of the text.
      override fun toString(): String {
          // With IDENTIFIED set, the result is ApiDetails{autoSignupMode=IDENTIFIED}, and a null
          // mode prints as autoSignupMode=null. The enum appears by its name here, not by its wire
          // code "C".
          val __classAndHashCode = StringBuilder(ApiDetails::class.java.simpleName)
              .append("{")
          __classAndHashCode.append("autoSignupMode=" + this.autoSignupMode).append("}")
          return __classAndHashCode.toString()
      }

      companion object {
          /**
           * autoSignupMode defaults to null, so ApiDetails(k, s) builds a pair with no mode.
           */
          operator fun invoke(
              apiKey: String,
              apiSecret: String,
              autoSignupMode: AutoSignupMode? = null
          ): ApiDetails = ApiDetails(apiKey = apiKey, apiSecret = apiSecret, autoSignupMode = autoSignupMode)

          /**
           * The mode is read through AutoSignupMode.fromValue, so an unknown code fails the whole
           * ApiDetails read, not just this field.
           */
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty(value = "apiKey")
              apiKey: String,
              @JsonProperty(value = "apiSecret")
              apiSecret: String,
              @JsonProperty(value = "autoSignupMode")
              autoSignupMode: AutoSignupMode?
          ) = ApiDetails(apiKey = apiKey, apiSecret = apiSecret, autoSignupMode = autoSignupMode)
      }
  }

  enum class AppearanceTheme {
      CLASSIC,
      LIGHT,
      DARK,
      ADAPTIVE_LIGHT_DARK,
      ADAPTIVE_CLASSIC_DARK,
      CLASSIC_DARK,
  }

  enum class AppsFlyerOrigin {

      IOS_APP,

      ANDROID_APP;

      /**
       * getValue and fromValue mirror each other. Any string other than "A" or "B", lower-case
       * versions included, throws on read.
       */
      @JsonValue
      fun getValue(): String {
          return when (this) {
              IOS_APP -> "A"
              ANDROID_APP -> "B"
          }
      }

      companion object {
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): AppsFlyerOrigin {
              return when (value) {
                  "A" -> IOS_APP
                  "B" -> ANDROID_APP
                  else -> throw IllegalArgumentException("unknown AppsFlyerOrigin value: $value")
              }
          }
      }
  }

  /**
   * Codes follow declaration order, from DENIED "A" to IDENTIFIED "C". ApiDetails holds this enum
   * as its optional mode.
   */
  enum class AutoSignupMode {

      DENIED,

      UNIDENTIFIED,

      IDENTIFIED;

      @JsonValue
      fun getValue(): String {
          return when (this) {
              DENIED -> "A"
              UNIDENTIFIED -> "B"
              IDENTIFIED -> "C"
          }
      }

      companion object {
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): AutoSignupMode {
              // The else branch makes every string outside "A" to "C" an error instead of a null
              // or default mode.
              return when (value) {
                  "A" -> DENIED
                  "B" -> UNIDENTIFIED
                  "C" -> IDENTIFIED
                  else -> throw IllegalArgumentException("unknown AutoSignupMode value: $value")
              }
          }
      }
  }

  /**
   * @property DONT_AUTOPLAY Videos do not automatically play
   * @property AUTOPLAY Videos automatically play
   */
  enum class AutoplayVideos {

      /**
       * Codes run A to C in declaration order, so ADAPTIVE writes "A". UserA11ySettings holds this
       * enum as the nullable autoplayVideos.
       */
      ADAPTIVE,
      DONT_AUTOPLAY,
      AUTOPLAY;

      @JsonValue
      fun getValue(): String {
          return when (this) {
              ADAPTIVE -> "A"
              DONT_AUTOPLAY -> "B"
              AUTOPLAY -> "C"
          }
      }

      companion object {
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): AutoplayVideos {
              return when (value) {
                  "A" -> ADAPTIVE
                  "B" -> DONT_AUTOPLAY
                  "C" -> AUTOPLAY
                  else -> throw IllegalArgumentException("unknown AutoplayVideos value: $value")
              }
          }
      }
  }

  /**
   * Avatar metadata: a version, a map of sizes with untyped values, an optional status and a
   * default flag. The sizes map is non-null on every instance, because invoke defaults it and
   * fromJson replaces null with an empty map.
   */
  @ConsistentCopyVisibility
  @JvmSuppressWildcards
  data class AvatarBundle private constructor(

      @get:JsonProperty(value = "version")
      val version: Int,
      @get:JsonProperty(value = "sizes")
      val sizes: Map<String, Any>,
      @get:JsonProperty(value = "status")
      val status: AvatarBundleStatus?,
      @get:JsonProperty(value = "isDefault")
      val isDefault: Boolean
  ) {

      /**
       * Named forwarding. Passing a new map replaces the whole sizes map; entries are not merged.
       */
      fun copySafe(
          version: Int = this.version,
          sizes: Map<String, Any> = this.sizes,
          status: AvatarBundleStatus? = this.status,
          isDefault: Boolean = this.isDefault
      ) = copy(version = version, sizes = sizes, status = status, isDefault = isDefault)

      companion object {
          // Only version is required. AvatarBundle(3) yields an empty map, null status and
          // isDefault false.
          operator fun invoke(
              version: Int,
              sizes: Map<String, Any> = emptyMap(),
              status: AvatarBundleStatus? = null,
              isDefault: Boolean = false
          ): AvatarBundle = AvatarBundle(version = version, sizes = sizes, status = status, isDefault = isDefault)

          // sizes is the one nullable parameter, so a body with "sizes":null gives an empty map.
          // status is written by name, because AvatarBundleStatus has no coded form.
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty(value = "version")
              version: Int,
              @JsonProperty(value = "sizes")
              sizes: Map<String, Any>?,
              @JsonProperty(value = "status")
              status: AvatarBundleStatus?,
              @JsonProperty(value = "isDefault")
              isDefault: Boolean
          ) = AvatarBundle(
              version = version,
              sizes = sizes ?: emptyMap(),
              status = status,
              isDefault = isDefault
          )
      }
  }

  /**
   * Written by name under Jackson's default enum handling, so a renamed constant changes the JSON.
   */
  enum class AvatarBundleStatus {

      PENDING,
      SUCCEEDED,
      FAILED
  }

  /**
   * Enumerates the reasons why a brand can be archived.
   **/
  enum class BrandArchiveReason {
      CONSOLIDATION;

      @JsonValue
      fun getValue(): String {
          return when (this) {
              // The only constant writes "B". fromValue accepts that string alone, so "A" or
              // anything else throws.
              CONSOLIDATION -> "B"
          }
      }

      companion object {
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): BrandArchiveReason {
              return when (value) {
                  "B" -> CONSOLIDATION
                  else -> throw IllegalArgumentException("unknown BrandArchiveReason value: $value")
              }
          }
      }
  }

  /**
   * No coded form, so the constant names are the stored values. UserDetails and User both hold it
   * as nullable emailStatus.
   */
  enum class EmailStatus {
    UNKNOWN,
    INVALID,
    VALID,
    VERIFIED,
  }

  /**
   * An external account where platform is a free string, unlike LtiAccount's enum, so any platform
   * text is accepted on read.
   */
  @ConsistentCopyVisibility
  data class ExternalAppAccount private constructor(
    @get:JsonProperty("platform")
    val platform: String,
    @get:JsonProperty("externalUserId")
    val externalUserId: String,
  ) {
    /**
     * Positional copy. Both fields are String, so the order platform, externalUserId must match
     * the constructor or the values would swap.
     */
    fun copySafe(
      platform: String = this.platform,
      externalUserId: String = this.externalUserId,
    ): ExternalAppAccount = copy(platform, externalUserId)

    // externalUserId is not part of the string form
    override fun toString(): String =
      StringBuilder(ExternalAppAccount::class.java.simpleName)
        .append("{")
        .append("platform=" + platform)
        .append("}")
        .toString()

    companion object {
      operator fun invoke(
        platform: String,
        externalUserId: String,
      ): ExternalAppAccount = ExternalAppAccount(platform, externalUserId)

      // Both keys are read by full name and passed through as they are.
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("platform") platform: String,
        @JsonProperty("externalUserId") externalUserId: String,
      ): ExternalAppAccount = ExternalAppAccount(platform, externalUserId)
    }
  }

  /**
   * The code is stored as a constructor property rather than computed in a when, so value and
   * fromValue are two separate tables to keep in step. A constant added with a new code also needs
   * a fromValue branch, or it cannot be read back.
   */
  enum class ExternalBrandSource(
    @get:JsonValue
    val value: String,
  ) {
    EXTERNAL_BRAND_SOURCE_ONE_ROSTER("A"),
    EXTERNAL_BRAND_SOURCE_MANUAL("B"),
    /**
     * Ends the constant list so the companion can follow. New constants go above this semicolon.
     */
    ;

    companion object {
      /**
       * Exact match on "A" or "B"; any other string throws IllegalArgumentException.
       */
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): ExternalBrandSource =
        when (value) {
          "A" -> EXTERNAL_BRAND_SOURCE_ONE_ROSTER
          "B" -> EXTERNAL_BRAND_SOURCE_MANUAL
          else ->
            throw IllegalArgumentException("unknown ExternalBrandSource value: ${value}")
        }
    }
  }

  /**
   * A link to an outside record: a coded source, an optional namespace and an id under keys A to
   * C.
   */
  @ConsistentCopyVisibility
  data class ExternalLink private constructor(
    @get:JsonProperty("A")
    val source: ExternalSource,
    @get:JsonProperty("B")
    val namespace: String?,
    @get:JsonProperty("C")
    val id: String,
  ) {
    fun copySafe(
      source: ExternalSource = this.source,
      namespace: String? = this.namespace,
      id: String = this.id,
    ): ExternalLink = copy(source, namespace, id)

    // Only the source is part of the string form
    override fun toString(): String =
      StringBuilder(ExternalLink::class.java.simpleName)
        .append("{")
        .append("source=" + source)
        .append("}")
        .toString()

    companion object {
      // namespace defaults to null but sits between two required parameters, so a caller that
      // leaves it out must name id, as in ExternalLink(s, id = x).
      operator fun invoke(
        source: ExternalSource,
        namespace: String? = null,
        id: String,
      ): ExternalLink = ExternalLink(source, namespace, id)

      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") source: ExternalSource,
        @JsonProperty("B") namespace: String?,
        @JsonProperty("C") id: String,
      ): ExternalLink = ExternalLink(source, namespace, id)
    }

    /**
     * Nested in ExternalLink, so code outside refers to it as ExternalLink.ExternalSource. Codes
     * run A to E in declaration order.
     */
    enum class ExternalSource(
      @get:JsonValue
      val value: String,
    ) {
      ONE_ROSTER("A"),
      SCIM("B"),
      AFFILIATED_USER_ATTRIBUTE("C"),
      MANUAL("D"),
      ROLE("E"),
      ;

      companion object {
        /**
         * Reverse table of the constructor codes. "F" or anything else throws, which fails the
         * enclosing ExternalLink read.
         */
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): ExternalSource =
          when (value) {
            "A" -> ONE_ROSTER
            "B" -> SCIM
            "C" -> AFFILIATED_USER_ATTRIBUTE
            "D" -> MANUAL
            "E" -> ROLE
            else -> throw IllegalArgumentException("unknown ExternalSource value: ${value}")
          }
      }
    }
  }

  /**
   * The eleven named platforms take codes A to K in order, and OTHER uses the lower-case "d".
   * Matching is case-sensitive, so "D" reads as D2L and "d" reads as OTHER.
   */
  enum class LtiPlatform(@get:JsonValue val value: String) {
    CANVAS("A"),
    SCHOOLOGY("B"),
    MOODLE("C"),
    D2L("D"),
    BLACKBOARD("E"),
    CLASSERA("F"),
    ITSLEARNING("G"),
    LGATE("H"),
    BUZZ("I"),
    QATAR_MOE("J"),
    SYNERGY("K"),
    /**
     * Lower-case code; code that writes this enum must keep the case exactly, or OTHER would be
     * read as D2L.
     */
    OTHER("d");

    companion object {
      /**
       * The backticks only quote the parameter name. The match itself is the exact when below.
       */
      @JvmStatic
      @JsonCreator
      fun fromValue(`value`: String): LtiPlatform = when(value) {
        "A" -> CANVAS
        "B" -> SCHOOLOGY
        "C" -> MOODLE
        "D" -> D2L
        "E" -> BLACKBOARD
        "F" -> CLASSERA
        "G" -> ITSLEARNING
        "H" -> LGATE
        "I" -> BUZZ
        "J" -> QATAR_MOE
        "K" -> SYNERGY
        "d" -> OTHER
        else -> throw IllegalArgumentException("unknown LtiPlatform value: ${value}")
      }
    }
  }

  /**
   * Two versions, LTI_V1_1 as "A" and LTI_V1_3 as "B". LtiAccount pairs this enum with its two
   * optional version-specific ids.
   */
  enum class LtiVersion(@get:JsonValue val value: String) {
    LTI_V1_1("A"),
    LTI_V1_3("B");

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(`value`: String): LtiVersion = when(value) {
        "A" -> LTI_V1_1
        "B" -> LTI_V1_3
        else -> throw IllegalArgumentException("unknown LtiVersion value: ${value}")
      }
    }
  }

  /**
   * Codes start at "B", so "A" is rejected on read like any unknown string.
   */
  enum class ManagedUserReason(@get:JsonValue val value: String) {
    AUTO_DOMAIN_VERIFIED("B"),
    AUTO_UNRESTRICTED_DOMAIN_CAPTURE("C"),
    DOMAIN_CAPTURE_CONSENT("D");

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(`value`: String): ManagedUserReason = when(value) {
        "B" -> AUTO_DOMAIN_VERIFIED
        "C" -> AUTO_UNRESTRICTED_DOMAIN_CAPTURE
        "D" -> DOMAIN_CAPTURE_CONSENT
        else -> throw IllegalArgumentException("unknown ManagedUserReason value: ${value}")
      }
    }
  }

  /**
   * When a user came under management and by which owner, under keys A and B. Both fields are
   * required in both factories.
   */
  @ConsistentCopyVisibility
  data class ManagingDetails private constructor(
    @get:JsonProperty("A")
    val managedFrom: Long,
    @get:JsonProperty("B")
    val ownerId: String
  ) {
    /**
     * Named forwarding, so either field can be replaced alone.
     */
    fun copySafe(managedFrom: Long = this.managedFrom, ownerId: String = this.ownerId): ManagingDetails = copy(
      managedFrom = managedFrom,
      ownerId = ownerId
    )

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") managedFrom: Long, @JsonProperty("B") ownerId: String): ManagingDetails = ManagingDetails(
        managedFrom = managedFrom,
        ownerId = ownerId
      )

      operator fun invoke(managedFrom: Long, ownerId: String): ManagingDetails = ManagingDetails(
        managedFrom = managedFrom,
        ownerId = ownerId
      )
    }
  }

  /**
   * Two MFA flags and a count of unused backup codes under keys A to C.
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

      // All three default, so MfaSecurityDetails() has both flags false and 0 unused backup codes.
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

  /**
   * The explicit public modifiers match Kotlin's default, so visibility works as in the other
   * records.
   */
  @ConsistentCopyVisibility
  public data class PartnerDetails
  private constructor(
      @get:JsonProperty("partner") public val partner: String,
      @get:JsonProperty("externalUserId") public val externalUserId: String,
      @get:JsonProperty("autoLoginEnabled") public val autoLoginEnabled: Boolean,
  ) {
      // For partner p with auto-login on, the text is PartnerDetails{partner=p,
      // autoLoginEnabled=true}.
      override fun toString(): String =
          StringBuilder(PartnerDetails::class.java.simpleName)
              .append("{")
              .append("partner=$partner")
              .append(", ")
              .append("autoLoginEnabled=$autoLoginEnabled")
              .append("}")
              .toString()

      public fun copySafe(
          partner: String = this.partner,
          externalUserId: String = this.externalUserId,
          autoLoginEnabled: Boolean = this.autoLoginEnabled,
      ): PartnerDetails =
          copy(
              partner = partner,
              externalUserId = externalUserId,
              autoLoginEnabled = autoLoginEnabled,
          )

      public companion object {
          @JvmStatic
          @JsonCreator
          public fun fromJson(
              @JsonProperty("partner") partner: String,
              @JsonProperty("externalUserId") externalUserId: String,
              @JsonProperty("autoLoginEnabled") autoLoginEnabled: Boolean,
          ): PartnerDetails =
              PartnerDetails(
                  partner = partner,
                  externalUserId = externalUserId,
                  autoLoginEnabled = autoLoginEnabled,
              )

          // autoLoginEnabled defaults to false, so PartnerDetails(p, id) has auto-login off.
          public operator fun invoke(
              partner: String,
              externalUserId: String,
              autoLoginEnabled: Boolean = false,
          ): PartnerDetails =
              PartnerDetails(
                  partner = partner,
                  externalUserId = externalUserId,
                  autoLoginEnabled = autoLoginEnabled,
              )
      }
  }

  /**
   * A single invalidated flag under key A. Neither factory provides a default for it.
   */
  @ConsistentCopyVisibility
  public data class PasswordDetails
  private constructor(
      @get:JsonProperty("A") public val invalidated: Boolean,
  ) {
      public fun copySafe(invalidated: Boolean = this.invalidated): PasswordDetails =
          copy(
              invalidated = invalidated,
          )

      public companion object {
          @JvmStatic
          @JsonCreator
          public fun fromJson(
              @JsonProperty("A") invalidated: Boolean,
          ): PasswordDetails =
              PasswordDetails(
                  invalidated = invalidated,
              )

          public operator fun invoke(invalidated: Boolean): PasswordDetails =
              PasswordDetails(
                  invalidated = invalidated,
              )
      }
  }

  @ConsistentCopyVisibility
  data class PhoneNumberDetails private constructor(@get:JsonProperty("A") val phoneNumber: String, @get:JsonProperty("B") val updatedAt: Long) {

      /**
       * Positional copy of a String and a Long, so the types themselves keep the two in place.
       */
      fun copySafe(phoneNumber: String = this.phoneNumber, updatedAt: Long = this.updatedAt): PhoneNumberDetails =
          copy(phoneNumber, updatedAt)

      // The phone number is left out of the string form on purpose.
      override fun toString(): String {
          // javaClass is the runtime class, and a data class is final, so the prefix is always
          // PhoneNumberDetails; with updatedAt 42 the text is PhoneNumberDetails{updatedAt=42}.
          return "${javaClass.simpleName}{" +
                  "updatedAt=$updatedAt" +
                  "}"
      }

      companion object {

          @JsonCreator
          @JvmStatic
          fun fromJson(@JsonProperty("A") phoneNumber: String, @JsonProperty("B") updatedAt: Long): PhoneNumberDetails =
              PhoneNumberDetails(phoneNumber, updatedAt)

          operator fun invoke(phoneNumber: String, updatedAt: Long): PhoneNumberDetails =
              PhoneNumberDetails(phoneNumber, updatedAt)
      }
  }

  enum class ProductVariant {

      EDUCATION_PRODUCT;

      /**
       * The only constant writes "B", and fromValue accepts only that string.
       */
      @get:JsonValue
      val value: String
          get() = when (this) {
              EDUCATION_PRODUCT -> "B"
          }

      companion object {

          @JsonCreator
          @JvmStatic
          fun fromValue(value: String): ProductVariant = when (value) {
              "B" -> EDUCATION_PRODUCT
              else -> throw IllegalArgumentException("unknown ProductVariant value: $value")
          }
      }
  }

  enum class PublicDesignLinks {

      NOT_APPLICABLE,

      PENDING_ACTION,

      OPT_OUT,

      OPT_IN;

      /**
       * Codes B to E follow declaration order, and no constant writes "A".
       */
      @get:JsonValue
      val value: String
          get() = when (this) {
              NOT_APPLICABLE -> "B"
              PENDING_ACTION -> "C"
              OPT_OUT -> "D"
              OPT_IN -> "E"
          }

      companion object {

          @JsonCreator
          @JvmStatic
          fun fromValue(value: String): PublicDesignLinks = when (value) {
              "B" -> NOT_APPLICABLE
              "C" -> PENDING_ACTION
              "D" -> OPT_OUT
              "E" -> OPT_IN
              else -> throw IllegalArgumentException("unknown PublicDesignLinks value: $value")
          }
      }
  }

  enum class RawAgeStatus {

      STUDENT,

      LIKELY_ADULT,

      VERIFIED_ADULT,

      NEEDS_VERIFICATION;

      /**
       * Codes cross over in the middle: LIKELY_ADULT, declared second, writes "C", and
       * VERIFIED_ADULT, declared third, writes "B". Position is therefore no guide to the code.
       */
      @get:JsonValue
      val value: String
          get() = when (this) {
              STUDENT -> "A"
              LIKELY_ADULT -> "C"
              VERIFIED_ADULT -> "B"
              NEEDS_VERIFICATION -> "D"
          }

      companion object {

          @JsonCreator
          @JvmStatic
          fun fromValue(value: String): RawAgeStatus = when (value) {
              "A" -> STUDENT
              "B" -> VERIFIED_ADULT
              "C" -> LIKELY_ADULT
              "D" -> NEEDS_VERIFICATION
              else -> throw IllegalArgumentException("unknown RawAgeStatus value: $value")
          }
      }
  }

  /**
   * Recovery address with two optional numbers under keys A to C. Only the address is required.
   */
  @ConsistentCopyVisibility
  data class RecoveryEmailDetails private constructor(@get:JsonProperty("A") val recoveryEmail: String, @get:JsonProperty("B") val lastUsedAt: Long?, @get:JsonProperty("C") val recoveryPermittedAfter: Long?) {

      fun copySafe(
          recoveryEmail: String = this.recoveryEmail,
          lastUsedAt: Long? = this.lastUsedAt,
          recoveryPermittedAfter: Long? = this.recoveryPermittedAfter
      ): RecoveryEmailDetails = copy(recoveryEmail, lastUsedAt, recoveryPermittedAfter)

      // The recovery email is left out of the string form on purpose.
      override fun toString(): String {
          // With lastUsedAt null and recoveryPermittedAfter 5, the text is
          // RecoveryEmailDetails{lastUsedAt=null, recoveryPermittedAfter=5}.
          return "${javaClass.simpleName}{" +
                  "lastUsedAt=$lastUsedAt, " +
                  "recoveryPermittedAfter=$recoveryPermittedAfter" +
                  "}"
      }

      companion object {

          @JsonCreator
          @JvmStatic
          fun fromJson(@JsonProperty("A") recoveryEmail: String, @JsonProperty("B") lastUsedAt: Long?, @JsonProperty("C") recoveryPermittedAfter: Long?): RecoveryEmailDetails =
              RecoveryEmailDetails(recoveryEmail, lastUsedAt, recoveryPermittedAfter)

          /**
           * Both numbers default to null, so RecoveryEmailDetails(r) carries only the address.
           */
          operator fun invoke(recoveryEmail: String, lastUsedAt: Long? = null, recoveryPermittedAfter: Long? = null): RecoveryEmailDetails =
              RecoveryEmailDetails(recoveryEmail, lastUsedAt, recoveryPermittedAfter)
      }
  }

  enum class ReduceMotion {

      ADAPTIVE_REDUCE_MOTION,

      OFF_REDUCE_MOTION,

      ON_REDUCE_MOTION;

      /**
       * Codes A to C follow declaration order, with ADAPTIVE_REDUCE_MOTION as "A".
       */
      @get:JsonValue
      val value: String
          get() = when (this) {
              ADAPTIVE_REDUCE_MOTION -> "A"
              OFF_REDUCE_MOTION -> "B"
              ON_REDUCE_MOTION -> "C"
          }

      companion object {

          @JsonCreator
          @JvmStatic
          fun fromValue(value: String): ReduceMotion = when (value) {
              "A" -> ADAPTIVE_REDUCE_MOTION
              "B" -> OFF_REDUCE_MOTION
              "C" -> ON_REDUCE_MOTION
              else -> throw IllegalArgumentException("unknown ReduceMotion value: $value")
          }
      }
  }

  /**
   * A credential id plus the code-and-token pair under keys A and B.
   */
  @ConsistentCopyVisibility
  data class RemoveWebauthnCredential private constructor(@get:JsonProperty("A") val id: String, @get:JsonProperty("B") val auth: RemoveWebauthnCredentialAuthentication) {

      fun copySafe(id: String = this.id, auth: RemoveWebauthnCredentialAuthentication = this.auth): RemoveWebauthnCredential =
          copy(id, auth)

      /**
       * Uses parentheses rather than the brace style of the other records. auth prints through its
       * own toString, which is Any's, so the text reads RemoveWebauthnCredential(id=x,
       * auth=RemoveWebauthnCredentialAuthentication@…) followed by a hex hash, and the code and
       * token do not appear.
       */
      override fun toString(): String {
          return "RemoveWebauthnCredential(" +
                  "id=$id, " +
                  "auth=$auth" +
                  ")"
      }

      companion object {

          @JsonCreator
          @JvmStatic
          fun fromJson(@JsonProperty("A") id: String, @JsonProperty("B") auth: RemoveWebauthnCredentialAuthentication): RemoveWebauthnCredential =
              RemoveWebauthnCredential(id, auth)

          operator fun invoke(id: String, auth: RemoveWebauthnCredentialAuthentication): RemoveWebauthnCredential =
              RemoveWebauthnCredential(id, auth)
      }
  }

  /**
   * Code and token strings under keys A and B. The factories declare no return type and infer this
   * class from the constructor call.
   */
  @ConsistentCopyVisibility
  data class RemoveWebauthnCredentialAuthentication private constructor(@get:JsonProperty("A") val code: String, @get:JsonProperty("B") val token: String) {
      companion object {
          @JsonCreator
          @JvmStatic
          fun fromJson(@JsonProperty("A") code: String, @JsonProperty("B") token: String) = RemoveWebauthnCredentialAuthentication(code, token)

          operator fun invoke(code: String, token: String) = RemoveWebauthnCredentialAuthentication(code, token)
      }

      /**
       * Positional copy of two Strings; the order code, token must match the constructor, or the
       * values would swap.
       */
      fun copySafe(code: String = this.code, token: String = this.token): RemoveWebauthnCredentialAuthentication = copy(code, token)

      // Field values are kept out of the string form.
      override fun toString(): String = super.toString()
  }

  enum class ReviewWorkflowMode(@get:JsonValue val value: String) {
      /**
       * Codes A to C in declaration order: DISABLED "A", ENCOURAGED "B", STRICT "C".
       */
      DISABLED("A"), ENCOURAGED("B"), STRICT("C");
      companion object {
          @JsonCreator
          @JvmStatic
          fun fromValue(value: String): ReviewWorkflowMode = when (value) {
              "A" -> ReviewWorkflowMode.DISABLED
              "B" -> ReviewWorkflowMode.ENCOURAGED
              "C" -> ReviewWorkflowMode.STRICT
              else -> throw IllegalArgumentException("unknown ReviewWorkflowMode value: " + value)
          }
      }
  }

  enum class ReviewWorkflowTarget(@get:JsonValue val value: String) {
      /**
       * Declaration order differs from code order: ALL_EXCEPT_SELECTED_RESOURCES, declared second,
       * writes "C", and ONLY_SELECTED_RESOURCES writes "B".
       */
      ALL("A"), ALL_EXCEPT_SELECTED_RESOURCES("C"), ONLY_SELECTED_RESOURCES("B");
      companion object {
          @JsonCreator
          @JvmStatic
          fun fromValue(value: String): ReviewWorkflowTarget = when (value) {
              "A" -> ReviewWorkflowTarget.ALL
              "B" -> ReviewWorkflowTarget.ONLY_SELECTED_RESOURCES
              "C" -> ReviewWorkflowTarget.ALL_EXCEPT_SELECTED_RESOURCES
              else -> throw IllegalArgumentException("unknown ReviewWorkflowTarget value: " + value)
          }
      }
  }

  /**
   * Issuer and name id strings under keys A and B.
   */
  @ConsistentCopyVisibility
  data class SamlAccountUpdate private constructor(@get:JsonProperty("A") val idpIssuer: String, @get:JsonProperty("B") val nameId: String) {
      companion object {
          @JsonCreator
          @JvmStatic
          fun fromJson(@JsonProperty("A") idpIssuer: String, @JsonProperty("B") nameId: String) = SamlAccountUpdate(idpIssuer, nameId)

          operator fun invoke(idpIssuer: String, nameId: String) = SamlAccountUpdate(idpIssuer, nameId)
      }

      /**
       * Positional copy of two Strings, so the order idpIssuer, nameId must match the constructor.
       */
      fun copySafe(idpIssuer: String = this.idpIssuer, nameId: String = this.nameId): SamlAccountUpdate = copy(idpIssuer, nameId)

      // Field values are kept out of the string form.
      override fun toString(): String = super.toString()
  }

  /**
   * A nullable brand id under key A. The fully qualified annotation names are the same Jackson
   * annotations that are imported elsewhere.
   */
  @ConsistentCopyVisibility
  public data class UpdatePersonalBrand private constructor(
    @get:com.fasterxml.jackson.annotation.JsonProperty("A")
    val personalBrand: String?
  ) {
    public fun copySafe(personalBrand: String? = this.personalBrand): UpdatePersonalBrand =
        copy(personalBrand = personalBrand)

    public companion object {
      // personalBrand defaults to null, so UpdatePersonalBrand() yields an instance whose brand is
      // null.
      public operator fun invoke(personalBrand: String? = null): UpdatePersonalBrand =
          UpdatePersonalBrand(personalBrand)

      @JvmStatic
      @com.fasterxml.jackson.annotation.JsonCreator
      public fun fromJson(@com.fasterxml.jackson.annotation.JsonProperty("A")
          personalBrand: String?): UpdatePersonalBrand = UpdatePersonalBrand(personalBrand)
    }
  }

  /**
   * A flat phone update under full-word keys: the number is required and state, code and token are
   * optional. The sealed UpdatePhoneNumberDetails2 below is a separate type with its own letter
   * keys.
   */
  @ConsistentCopyVisibility
  public data class UpdatePhoneNumberDetails private constructor(
    @get:com.fasterxml.jackson.annotation.JsonProperty("phoneNumber")
    val phoneNumber: String,
    @get:com.fasterxml.jackson.annotation.JsonProperty("state")
    val state: String?,
    @get:com.fasterxml.jackson.annotation.JsonProperty("code")
    val code: String?,
    @get:com.fasterxml.jackson.annotation.JsonProperty("token")
    val token: String?
  ) {
    /**
     * Positional copy. state, code and token are all String?, so swapping any two of them would
     * compile and exchange their values.
     */
    public fun copySafe(
      phoneNumber: String = this.phoneNumber,
      state: String? = this.state,
      code: String? = this.code,
      token: String? = this.token
    ): UpdatePhoneNumberDetails = copy(phoneNumber, state, code, token)

    public companion object {
      // Only the number is required. UpdatePhoneNumberDetails(n) leaves state, code and token
      // null.
      public operator fun invoke(
        phoneNumber: String,
        state: String? = null,
        code: String? = null,
        token: String? = null
      ): UpdatePhoneNumberDetails = UpdatePhoneNumberDetails(phoneNumber, state, code, token)

      @JvmStatic
      @com.fasterxml.jackson.annotation.JsonCreator
      public fun fromJson(
        @com.fasterxml.jackson.annotation.JsonProperty("phoneNumber")
        phoneNumber: String,
        @com.fasterxml.jackson.annotation.JsonProperty("state")
        state: String?,
        @com.fasterxml.jackson.annotation.JsonProperty("code")
        code: String?,
        @com.fasterxml.jackson.annotation.JsonProperty("token")
        token: String?
      ): UpdatePhoneNumberDetails = UpdatePhoneNumberDetails(phoneNumber, state, code, token)
    }
  }

  /**
   * Discriminator setup: the sub-type name goes into a property literally named "A?", which is a
   * different key from the "A" each subclass uses for its first field, so the two do not collide.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?"
  )
  /**
   * Name A selects the SMS-code variant, B the carrier-code variant and C the privilege variant. A
   * new subclass needs an entry here to be readable.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(
      value = ProfileProto.UpdatePhoneNumberDetails2.UpdatePhoneNumberWithSMSCode::class,
      name = "A"
    ),
    JsonSubTypes.Type(
      value = ProfileProto.UpdatePhoneNumberDetails2.UpdatePhoneNumberWithChinaCarrierCode::class,
      name = "B"
    ),
    JsonSubTypes.Type(
      value = ProfileProto.UpdatePhoneNumberDetails2.UpdatePhoneNumberWithPrivilege::class,
      name = "C"
    )
  )
  /**
   * Sealed base with an ignored type tag, as in UpdateEmailDetails: the tag is set by each
   * subclass and never written, so the JSON carries only the "A?" discriminator.
   */
  sealed class UpdatePhoneNumberDetails2(
    @JsonIgnore
    val type: Type
  ) {

    /**
     * Kotlin-side tag with one constant per subclass.
     */
    enum class Type {
      SMS_CODE,

      CHINA_CARRIER_CODE,

      PRIVILEGE
    }

    /**
     * Number, code and token under keys A to C, tagged SMS_CODE.
     */
    @ConsistentCopyVisibility
    data class UpdatePhoneNumberWithSMSCode private constructor(
      @get:JsonProperty("A")
      val phoneNumber: String,
      @get:JsonProperty("B")
      val code: String,
      @get:JsonProperty("C")
      val token: String
    ) : ProfileProto.UpdatePhoneNumberDetails2(type = Type.SMS_CODE) {

      /**
       * Creates a copy of this object with the specified constructor parameters
       */
      fun copySafe(
        phoneNumber: String = this.phoneNumber,
        code: String = this.code,
        token: String = this.token
      ): UpdatePhoneNumberWithSMSCode = copy(
        phoneNumber = phoneNumber,
        code = code,
        token = token
      )

      /**
       * Folds the three strings with the usual 31 multiplier, wrapping on Int overflow:
       * (phoneNumber.hashCode()*31 + code.hashCode())*31 + token.hashCode(). equals is still the
       * generated one over the same three fields, so equal objects keep equal hashes.
       */
      override fun hashCode(): Int {
        var result = phoneNumber.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + token.hashCode()
        return result
      }

      /**
       * Uses Any's toString, the class name and hash code, so no field value appears in the string.
       */
      override fun toString(): String = super.toString()

      companion object {
        // All three parameters are required and non-null, and each one maps to the same letter key
        // as its getter.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("A") phoneNumber: String,
          @JsonProperty("B") code: String,
          @JsonProperty("C") token: String
        ): UpdatePhoneNumberWithSMSCode = UpdatePhoneNumberWithSMSCode(
          phoneNumber = phoneNumber,
          code = code,
          token = token
        )

        operator fun invoke(
          phoneNumber: String,
          code: String,
          token: String
        ): UpdatePhoneNumberWithSMSCode = UpdatePhoneNumberWithSMSCode(
          phoneNumber = phoneNumber,
          code = code,
          token = token
        )
      }
    }

    /**
     * Carries only a code under key A, tagged CHINA_CARRIER_CODE.
     */
    @ConsistentCopyVisibility
    data class UpdatePhoneNumberWithChinaCarrierCode private constructor(
      @get:JsonProperty("A")
      val code: String
    ) : ProfileProto.UpdatePhoneNumberDetails2(type = Type.CHINA_CARRIER_CODE) {

      /**
       * Creates a copy of this object with the specified constructor parameters
       */
      fun copySafe(
        code: String = this.code
      ): UpdatePhoneNumberWithChinaCarrierCode = copy(
        code = code
      )

      /**
       * Any's toString: the class name, "@" and the hex of hashCode(), with the code itself absent
       * from the text.
       */
      override fun toString(): String = super.toString()

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("A") code: String
        ): UpdatePhoneNumberWithChinaCarrierCode = UpdatePhoneNumberWithChinaCarrierCode(
          code = code
        )

        operator fun invoke(
          code: String
        ): UpdatePhoneNumberWithChinaCarrierCode = UpdatePhoneNumberWithChinaCarrierCode(
          code = code
        )
      }
    }

    /**
     * Carries only the number under key A, tagged PRIVILEGE.
     */
    @ConsistentCopyVisibility
    data class UpdatePhoneNumberWithPrivilege private constructor(
      @get:JsonProperty("A")
      val phoneNumber: String
    ) : ProfileProto.UpdatePhoneNumberDetails2(type = Type.PRIVILEGE) {

      /**
       * Creates a copy of this object with the specified constructor parameters
       */
      fun copySafe(
        phoneNumber: String = this.phoneNumber
      ): UpdatePhoneNumberWithPrivilege = copy(
        phoneNumber = phoneNumber
      )

      /**
       * Like the carrier-code variant, this prints the class name and hash instead of the number.
       */
      override fun toString(): String = super.toString()

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("A") phoneNumber: String
        ): UpdatePhoneNumberWithPrivilege = UpdatePhoneNumberWithPrivilege(
          phoneNumber = phoneNumber
        )

        operator fun invoke(
          phoneNumber: String
        ): UpdatePhoneNumberWithPrivilege = UpdatePhoneNumberWithPrivilege(
          phoneNumber = phoneNumber
        )
      }
    }
  }

  /**
   * Holds only a nested enum and carries no data of its own.
   */
  class UpdateUserOauthErrorResponse {

    /**
     * Names only, so Jackson would use the constant names by default if this enum were serialised.
     */
    enum class Type {
        ALREADY_CONNECTED,

        USED_FOR_LOGIN,

        AT_LEAST_ONE_USED_FOR_LOGIN,

        CANNOT_BE_CHANGED,

        LIMIT_REACHED,

        ALREADY_USED_FOR_LOGIN_BY_ANOTHER_USER
    }
  }

  /**
   * Holder for a two-value outcome enum, with no fields.
   */
  class UpdateUserResponse {

    enum class Type {
        SUCCESS,

        ERROR
    }
  }

  /**
   * Deletion record: requestedDeletionDate is required, and the other seven fields, dates,
   * requesters, source, reason and hash, are optional under keys B to H.
   */
  @ConsistentCopyVisibility
  data class UserDeletionDetails private constructor(
    @get:JsonProperty("A")
    val requestedDeletionDate: Long,
    @get:JsonProperty("B")
    val cutoffDate: Long?,
    @get:JsonProperty("C")
    val deletionDate: Long?,
    @get:JsonProperty("D")
    val requestingUser: String?,
    @get:JsonProperty("E")
    val requestingBrand: String?,
    @get:JsonProperty("F")
    val deletionSource: String?,
    @get:JsonProperty("G")
    val reason: String?,
    @get:JsonProperty("H")
    val principalHash: String?
  ) {

    companion object {

      /**
       * Everything except requestedDeletionDate defaults to null, so UserDeletionDetails(d)
       * records just the request date.
       */
      operator fun invoke(
        requestedDeletionDate: Long,
        cutoffDate: Long? = null,
        deletionDate: Long? = null,
        requestingUser: String? = null,
        requestingBrand: String? = null,
        deletionSource: String? = null,
        reason: String? = null,
        principalHash: String? = null
      ): UserDeletionDetails = UserDeletionDetails(
        requestedDeletionDate,
        cutoffDate,
        deletionDate,
        requestingUser,
        requestingBrand,
        deletionSource,
        reason,
        principalHash
      )

      /**
       * The creator forwards positionally. requestingUser through principalHash are all String?,
       * so their order here must match the constructor exactly.
       */
      @JvmStatic
      @JsonCreator
      fun fromJson(
        @JsonProperty("A") requestedDeletionDate: Long,
        @JsonProperty("B") cutoffDate: Long?,
        @JsonProperty("C") deletionDate: Long?,
        @JsonProperty("D") requestingUser: String?,
        @JsonProperty("E") requestingBrand: String?,
        @JsonProperty("F") deletionSource: String?,
        @JsonProperty("G") reason: String?,
        @JsonProperty("H") principalHash: String?
      ) = UserDeletionDetails(
        requestedDeletionDate,
        cutoffDate,
        deletionDate,
        requestingUser,
        requestingBrand,
        deletionSource,
        reason,
        principalHash
      )
    }

    /**
     * Public replacement for the private copy method.
     */
    fun copySafe(
      requestedDeletionDate: Long = this.requestedDeletionDate,
      cutoffDate: Long? = this.cutoffDate,
      deletionDate: Long? = this.deletionDate,
      requestingUser: String? = this.requestingUser,
      requestingBrand: String? = this.requestingBrand,
      deletionSource: String? = this.deletionSource,
      reason: String? = this.reason,
      principalHash: String? = this.principalHash
    ): UserDeletionDetails = copy(
        requestedDeletionDate = requestedDeletionDate,
        cutoffDate = cutoffDate,
        deletionDate = deletionDate,
        requestingUser = requestingUser,
        requestingBrand = requestingBrand,
        deletionSource = deletionSource,
        reason = reason,
        principalHash = principalHash
    )
  }

  enum class UserLockStatus {
    NONE,
    CHT,
    CONTENT_TRANSFER,
    SCIM,
    SECURITY,
    ONEROSTER;

    /**
     * Codes skip letters: NONE "B", CHT "C", CONTENT_TRANSFER "D", SCIM "F", SECURITY "G",
     * ONEROSTER "H". Neither "A" nor "E" maps to any constant.
     */
    @get:JsonValue
    val value: String
      get() = when (this) {
        NONE -> "B"
        CHT -> "C"
        CONTENT_TRANSFER -> "D"
        SCIM -> "F"
        SECURITY -> "G"
        ONEROSTER -> "H"
      }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): UserLockStatus = when (value) {
        "B" -> NONE
        "C" -> CHT
        "D" -> CONTENT_TRANSFER
        "F" -> SCIM
        "G" -> SECURITY
        "H" -> ONEROSTER
        else -> throw IllegalArgumentException("unknown UserLockStatus value: $value")
      }
    }
  }

  /**
   * Written by name by default. UserDetails keeps a list of these roles, which fromJson defaults
   * to empty.
   */
  enum class UserRole {
    USER,

    EXPIRING_USER,

    AFFINITY_USER,

    CAVALRY_USER,

    THIRD_PARTY,

    FUSION
  }

  enum class UserStatus {
    ACTIVE,
    TRANSFER_IN_PROGRESS,
    SOFT_DELETED,
    HARD_DELETED;

    /**
     * ACTIVE "A", SOFT_DELETED "B", HARD_DELETED "C", and TRANSFER_IN_PROGRESS, declared second,
     * takes "D".
     */
    @get:JsonValue
    val value: String
      get() = when (this) {
        ACTIVE -> "A"
        TRANSFER_IN_PROGRESS -> "D"
        SOFT_DELETED -> "B"
        HARD_DELETED -> "C"
      }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): UserStatus = when (value) {
        "A" -> ACTIVE
        "B" -> SOFT_DELETED
        "C" -> HARD_DELETED
        "D" -> TRANSFER_IN_PROGRESS
        else -> throw IllegalArgumentException("unknown UserStatus value: $value")
      }
    }
  }

  /**
   * Here the discriminator is a property named "type" whose values are full words. Those strings
   * equal the Type constant names but are declared separately, so renaming a Type constant does
   * not change the JSON.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "type")
  @JsonSubTypes(
      JsonSubTypes.Type(value = ProfileProto.UserUpdateSource.PasswordResetWithLink::class, name = "PASSWORD_RESET_WITH_LINK"),
      JsonSubTypes.Type(value = ProfileProto.UserUpdateSource.PasswordResetWithSmsCode::class, name = "PASSWORD_RESET_WITH_SMS_CODE"),
      JsonSubTypes.Type(value = ProfileProto.UserUpdateSource.PasswordResetWithEmailCode::class, name = "PASSWORD_RESET_WITH_EMAIL_CODE"),
  )
  sealed class UserUpdateSource private constructor(@JsonIgnore val type: Type) {

    /**
     * An email under the key "email", tagged PASSWORD_RESET_WITH_LINK.
     */
    @ConsistentCopyVisibility
    data class PasswordResetWithLink private constructor(
        @get:JsonProperty("email") val email: String
    ) : ProfileProto.UserUpdateSource(Type.PASSWORD_RESET_WITH_LINK) {

      /**
       * Single-field copy; the type tag stays fixed by the subclass.
       */
      fun copySafe(email: String = this.email): PasswordResetWithLink = copy(email)

      // Keeps the address out of the string form.
      override fun toString(): String = super.toString()

      companion object {
        // Reads the "email" key only. The "type" discriminator is consumed by Jackson before this
        // creator runs.
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("email") email: String): PasswordResetWithLink = PasswordResetWithLink(email)

        operator fun invoke(email: String): PasswordResetWithLink = PasswordResetWithLink(email)
      }
    }

    /**
     * A phone number under "phoneNumber", tagged PASSWORD_RESET_WITH_SMS_CODE.
     */
    @ConsistentCopyVisibility
    data class PasswordResetWithSmsCode private constructor(
        @get:JsonProperty("phoneNumber") val phoneNumber: String
    ) : ProfileProto.UserUpdateSource(Type.PASSWORD_RESET_WITH_SMS_CODE) {

      fun copySafe(phoneNumber: String = this.phoneNumber): PasswordResetWithSmsCode = copy(phoneNumber)

      // Keeps the phone number out of the string form.
      override fun toString(): String = super.toString()

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("phoneNumber") phoneNumber: String): PasswordResetWithSmsCode =
            PasswordResetWithSmsCode(phoneNumber)

        operator fun invoke(phoneNumber: String): PasswordResetWithSmsCode = PasswordResetWithSmsCode(phoneNumber)
      }
    }

    /**
     * Same shape as PasswordResetWithLink, an email under "email", but a distinct class, told
     * apart by discriminator PASSWORD_RESET_WITH_EMAIL_CODE.
     */
    @ConsistentCopyVisibility
    data class PasswordResetWithEmailCode private constructor(
        @get:JsonProperty("email") val email: String
    ) : ProfileProto.UserUpdateSource(Type.PASSWORD_RESET_WITH_EMAIL_CODE) {

      fun copySafe(email: String = this.email): PasswordResetWithEmailCode = copy(email)

      // Keeps the address out of the string form.
      override fun toString(): String = super.toString()

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("email") email: String): PasswordResetWithEmailCode = PasswordResetWithEmailCode(email)

        operator fun invoke(email: String): PasswordResetWithEmailCode = PasswordResetWithEmailCode(email)
      }
    }

    /**
     * Declared after the subclasses that use it; Kotlin resolves the names regardless of order.
     * Each subclass passes one of these constants to the base.
     */
    enum class Type {
      PASSWORD_RESET_WITH_LINK,
      PASSWORD_RESET_WITH_SMS_CODE,
      PASSWORD_RESET_WITH_EMAIL_CODE,
    }
  }

  /**
   * Holder for a request-kind enum, with no fields.
   */
  class VerifyPrincipalRequest {

    enum class Type {
      VERIFY_EMAIL_WITH_LINK,
      REPORT_EMAIL_MISUSED
    }
  }

  /**
   * Holder for a two-value outcome enum, with no fields.
   */
  class VerifyPrincipalResponse {

    enum class Type {
      SUCCESS, ERROR
    }
  }

  class ShardEnum {

    /**
     * CN "B", EU "C", US "D". "A" is not a code, and UserDetails holds this enum as a nullable
     * shard.
     */
    enum class Shard(@get:JsonValue val value: String) {
        CN("B"), EU("C"), US("D");
        companion object {
            @JsonCreator
            @JvmStatic
            fun fromValue(value: String): Shard = when (value) {
                "B" -> Shard.CN
                "C" -> Shard.EU
                "D" -> Shard.US
                else -> throw IllegalArgumentException("unknown Shard value: " + value)
            }
        }
    }
  }

  class GroupMembership {

    /**
     * Role names written by name; the enum has no coded form.
     */
    enum class GroupRole {
      ADMIN,
      MEMBER,
    }
  }

  /**
   * A reduced user view with eleven fields. equals, hashCode and toString are written by hand
   * instead of generated.
   */
  @ConsistentCopyVisibility
  data class User private constructor(
          /** The unique identifier of the user. */
          @get:JsonProperty("id")
          val id: String,
          /** The username of the user. If the user does not have a username then this value will be unset. */
          @get:JsonProperty("username")
          val username: String?,
          /** The email address of the user. */
          @get:JsonProperty("email")
          val email: String?,
          /** The status of the user's email */
          @get:JsonProperty("emailStatus")
          val emailStatus: com.lorretor.profile.dto.ProfileProto.EmailStatus?,
          @get:JsonProperty("personalBrand")
          val personalBrand: String?,
          @get:JsonProperty("displayName")
          val displayName: String?,
          @get:JsonProperty("avatar")
          val avatar: com.lorretor.profile.dto.ProfileProto.AvatarBundle?,
          @get:JsonProperty("locale")
          val locale: String,
          /** The country code of the user. */
          @get:JsonProperty("countryCode")
          val countryCode: String?,
          @get:JsonProperty("status")
          val status: com.lorretor.profile.dto.ProfileProto.UserStatus?,
          @get:JsonProperty("managingBrand")
          val managingBrand: String?) {
      /**
       * Matches a data-class equals: an identity shortcut, then a type check, then each field in
       * declaration order, returning false at the first difference. avatar is compared through
       * AvatarBundle's generated equals, which includes its sizes map.
       */
      override fun equals(other: Any?): Boolean {
          if (this === other) {
              return true
          }

          // An is check rather than a class comparison is enough here, because a data class is
          // final and cannot have subclasses.
          if (other !is com.lorretor.profile.dto.ProfileProto.User) {
              return false
          }

          if (this.id != other.id) {
              return false
          }
          if (this.username != other.username) {
              return false
          }
          if (this.email != other.email) {
              return false
          }
          if (this.emailStatus != other.emailStatus) {
              return false
          }
          if (this.personalBrand != other.personalBrand) {
              return false
          }
          if (this.displayName != other.displayName) {
              return false
          }
          if (this.avatar != other.avatar) {
              return false
          }
          if (this.locale != other.locale) {
              return false
          }
          if (this.countryCode != other.countryCode) {
              return false
          }
          if (this.status != other.status) {
              return false
          }
          // The last field's comparison is returned directly instead of through another if.
          return this.managingBrand == other.managingBrand
      }

      /**
       * Uses the same eleven fields as equals, with 0 for each null, so equal users hash alike.
       * With only id and locale set, the result is id.hashCode()·31^10 + locale.hashCode()·31^3,
       * wrapped to Int.
       */
      override fun hashCode(): Int {
          var hashCode = this.id.hashCode()
          hashCode = 31 * hashCode + (this.username?.hashCode() ?: 0)
          hashCode = 31 * hashCode + (this.email?.hashCode() ?: 0)
          // Enum hash codes come from object identity, so emailStatus and status make this hash
          // differ between JVM runs; it must not be stored or compared across processes.
          hashCode = 31 * hashCode + (this.emailStatus?.hashCode()
                  ?: 0)
          hashCode = 31 * hashCode + (this.personalBrand?.hashCode() ?: 0)
          hashCode = 31 * hashCode + (this.displayName?.hashCode() ?: 0)
          hashCode = 31 * hashCode + (this.avatar?.hashCode() ?: 0)
          hashCode = 31 * hashCode + this.locale.hashCode()
          hashCode = 31 * hashCode + (this.countryCode?.hashCode() ?: 0)
          hashCode = 31 * hashCode + (this.status?.hashCode() ?: 0)
          hashCode = 31 * hashCode + (this.managingBrand?.hashCode() ?: 0)
          return hashCode
      }

      // Only a subset of the fields is printed
      override fun toString(): String {
          // Prints id, emailStatus, personalBrand, avatar, status and managingBrand, for example
          // User{id=u1, emailStatus=VERIFIED, personalBrand=null, avatar=null, status=ACTIVE,
          // managingBrand=null}.
          val mutableString = StringBuilder(com.lorretor.profile.dto.ProfileProto.User::class.java.simpleName)
                  .append("{")
                  .append("id=").append(this.id).append(", ")
                  .append("emailStatus=").append(this.emailStatus).append(", ")
                  .append("personalBrand=").append(this.personalBrand).append(", ")
                  .append("avatar=").append(this.avatar).append(", ")
                  .append("status=").append(this.status).append(", ")
                  .append("managingBrand=").append(this.managingBrand).append("}")
          return mutableString.toString()
      }

      /**
       * Named forwarding of the listed fields. Any field without a parameter is carried over by
       * copy's own default.
       */
      fun copySafe(id: String = this.id,
              username: String? = this.username,
              email: String? = this.email,
              emailStatus: com.lorretor.profile.dto.ProfileProto.EmailStatus? = this.emailStatus,
              personalBrand: String? = this.personalBrand,
              displayName: String? = this.displayName,
              locale: String = this.locale,
              countryCode: String? = this.countryCode,
              status: com.lorretor.profile.dto.ProfileProto.UserStatus? = this.status,
              managingBrand: String? = this.managingBrand) =
              copy(
              id = id,
              username = username,
              email = email,
              emailStatus = emailStatus,
              personalBrand = personalBrand,
              displayName = displayName,
              locale = locale,
              countryCode = countryCode,
              status = status,
              managingBrand = managingBrand
      )

      companion object {
          // avatar and status are nullable here, so a body without them still reads. locale is
          // non-null and has no fallback.
          @JvmStatic
          @JsonCreator
          fun fromJson(
                  @JsonProperty("id") id: String,
                  @JsonProperty("username") username: String?,
                  @JsonProperty("email") email: String?,
                  @JsonProperty("emailStatus") emailStatus: com.lorretor.profile.dto.ProfileProto.EmailStatus?,
                  @JsonProperty("personalBrand") personalBrand: String?,
                  @JsonProperty("displayName") displayName: String?,
                  @JsonProperty("avatar") avatar: com.lorretor.profile.dto.ProfileProto.AvatarBundle?,
                  @JsonProperty("locale") locale: String,
                  @JsonProperty("countryCode") countryCode: String?,
                  @JsonProperty("status") status: com.lorretor.profile.dto.ProfileProto.UserStatus?,
                  @JsonProperty("managingBrand") managingBrand: String?)
                  :
                  com.lorretor.profile.dto.ProfileProto.User = com.lorretor.profile.dto.ProfileProto.User(
                  id = id,
                  username = username,
                  email = email,
                  emailStatus = emailStatus,
                  personalBrand = personalBrand,
                  displayName = displayName,
                  avatar = avatar,
                  locale = locale,
                  countryCode = countryCode,
                  status = status,
                  managingBrand = managingBrand
          )

          // avatar and locale have no defaults, and avatar must be a real AvatarBundle, so a
          // Kotlin caller cannot build a User with a null avatar through this factory.
          operator fun invoke(
                  /** The unique identifier of the user. */
                  id: String,
                  /** The username of the user. If the user does not have a username then this value will be unset. */
                  username: String? = null,
                  /** The email address of the user. */
                  email: String? = null,
                  /** The status of the user's email */
                  emailStatus: com.lorretor.profile.dto.ProfileProto.EmailStatus? = null,
                  personalBrand: String? = null,
                  displayName: String? = null,
                  avatar: com.lorretor.profile.dto.ProfileProto.AvatarBundle,
                  locale: String,
                  /** The country code of the user. */
                  countryCode: String? = null,
                  status: com.lorretor.profile.dto.ProfileProto.UserStatus? = null,
                  managingBrand: String? = null): com.lorretor.profile.dto.ProfileProto.User = com.lorretor.profile.dto.ProfileProto.User(
                  id = id,
                  username = username,
                  email = email,
                  emailStatus = emailStatus,
                  personalBrand = personalBrand,
                  displayName = displayName,
                  avatar = avatar,
                  locale = locale,
                  countryCode = countryCode,
                  status = status,
                  managingBrand = managingBrand
          )
      }
  }

  /**
   * Accessibility settings. The key letters do not follow field order (appearanceTheme is "B",
   * modifierKeyRequired is "A"), which is harmless because JSON is matched by key. appearanceTheme
   * travels by name, while autoplayVideos and reduceMotion use their letter codes.
   */
  @ConsistentCopyVisibility
  data class UserA11ySettings private constructor(
      @get:JsonProperty("B") val appearanceTheme: ProfileProto.AppearanceTheme?,
      @get:JsonProperty("A") val modifierKeyRequired: Boolean,
      @get:JsonProperty("D") val enableCaptions: Boolean,
      @get:JsonProperty("C") val autoplayVideos: ProfileProto.AutoplayVideos?,
      @get:JsonProperty("E") val extendMessageTimeoutMs: Int?,
      @get:JsonProperty("F") val reduceMotion: ProfileProto.ReduceMotion?,
      @get:JsonProperty("G") val respectSystemTextSize: Boolean
  ) {

      // Copies every field except appearanceTheme, which is always kept.
      @Suppress("unused")
      fun copySafe(
          modifierKeyRequired: Boolean = this.modifierKeyRequired,
          enableCaptions: Boolean = this.enableCaptions,
          autoplayVideos: ProfileProto.AutoplayVideos? = this.autoplayVideos,
          extendMessageTimeoutMs: Int? = this.extendMessageTimeoutMs,
          reduceMotion: ProfileProto.ReduceMotion? = this.reduceMotion,
          respectSystemTextSize: Boolean = this.respectSystemTextSize
      ) = copy(
          modifierKeyRequired = modifierKeyRequired,
          enableCaptions = enableCaptions,
          autoplayVideos = autoplayVideos,
          extendMessageTimeoutMs = extendMessageTimeoutMs,
          reduceMotion = reduceMotion,
          respectSystemTextSize = respectSystemTextSize
      )

      companion object {
          // appearanceTheme is nullable in this creator, so JSON can yield settings without a
          // theme, unlike invoke.
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty("B") appearanceTheme: ProfileProto.AppearanceTheme?,
              @JsonProperty("A") modifierKeyRequired: Boolean,
              @JsonProperty("D") enableCaptions: Boolean,
              @JsonProperty("C") autoplayVideos: ProfileProto.AutoplayVideos?,
              @JsonProperty("E") extendMessageTimeoutMs: Int?,
              @JsonProperty("F") reduceMotion: ProfileProto.ReduceMotion?,
              @JsonProperty("G") respectSystemTextSize: Boolean
          ): UserA11ySettings = UserA11ySettings(
              appearanceTheme = appearanceTheme,
              modifierKeyRequired = modifierKeyRequired,
              enableCaptions = enableCaptions,
              autoplayVideos = autoplayVideos,
              extendMessageTimeoutMs = extendMessageTimeoutMs,
              reduceMotion = reduceMotion,
              respectSystemTextSize = respectSystemTextSize
          )

          // appearanceTheme, modifierKeyRequired, enableCaptions and respectSystemTextSize are
          // required. The last one follows defaulted parameters, so callers that skip those
          // defaults must name it.
          operator fun invoke(
              appearanceTheme: ProfileProto.AppearanceTheme,
              modifierKeyRequired: Boolean,
              enableCaptions: Boolean,
              autoplayVideos: ProfileProto.AutoplayVideos? = null,
              extendMessageTimeoutMs: Int? = null,
              reduceMotion: ProfileProto.ReduceMotion? = null,
              respectSystemTextSize: Boolean
          ): UserA11ySettings = UserA11ySettings(
              appearanceTheme = appearanceTheme,
              modifierKeyRequired = modifierKeyRequired,
              enableCaptions = enableCaptions,
              autoplayVideos = autoplayVideos,
              extendMessageTimeoutMs = extendMessageTimeoutMs,
              reduceMotion = reduceMotion,
              respectSystemTextSize = respectSystemTextSize
          )
      }
  }

  /**
   * Written for the callers that carry it (UserDetails.deletionDetails, the brand invitation
   * response); no file of the tree gives its fields, so it keeps every JSON property it is read
   * with and writes them back unchanged.
   */
  class DeletionDetails {
    @get:JsonAnyGetter
    val properties: MutableMap<String, Any?> = LinkedHashMap()

    /**
     * Jackson calls this for every property it reads. A repeated name overwrites the earlier
     * value, so for two "a" keys only the second survives, and values arrive as Jackson's generic
     * forms: maps, lists, strings, numbers, booleans or null.
     */
    @JsonAnySetter
    fun set(name: String, value: Any?) {
      properties[name] = value
    }

    /**
     * Equality and hash follow the current map contents. Because the map can change, an instance
     * altered after being placed in a hash set or used as a map key will no longer be found there.
     */
    override fun equals(other: Any?): Boolean = other is DeletionDetails && other.properties == properties

    override fun hashCode(): Int = properties.hashCode()
  }

  /**
   * A member added to a brand, as the brand invitation response carries it. Like DeletionDetails,
   * its fields are not given anywhere in the tree, so it keeps the JSON properties it is read with.
   */
  class BrandMember {
    /**
     * Same any-getter arrangement: the entries become this object's own JSON properties, in
     * insertion order.
     */
    @get:JsonAnyGetter
    val properties: MutableMap<String, Any?> = LinkedHashMap()

    /**
     * Stores each read property, with a later duplicate replacing an earlier one.
     */
    @JsonAnySetter
    fun set(name: String, value: Any?) {
      properties[name] = value
    }

    /**
     * The is BrandMember check means a DeletionDetails holding identical properties still does not
     * equal a BrandMember.
     */
    override fun equals(other: Any?): Boolean = other is BrandMember && other.properties == properties

    override fun hashCode(): Int = properties.hashCode()
  }

  /**
   * The brand that a signup response carries. Its fields are not given anywhere in the tree, so,
   * like DeletionDetails, it keeps the JSON properties it is read with.
   */
  class Brand {
    /**
     * Starts empty, so a Brand created in Kotlin without any set calls is written as {}.
     */
    @get:JsonAnyGetter
    val properties: MutableMap<String, Any?> = LinkedHashMap()

    @JsonAnySetter
    fun set(name: String, value: Any?) {
      properties[name] = value
    }

    /**
     * The hash is that of the map, so an empty Brand hashes to 0, and two Brands with equal
     * entries hash alike regardless of insertion order.
     */
    override fun equals(other: Any?): Boolean = other is Brand && other.properties == properties

    override fun hashCode(): Int = properties.hashCode()
  }

  /**
   * What a signup error response asks the client to do next; kept as read, like Brand.
   */
  class SignupNextSteps {
    /**
     * The map is public and mutable, so callers may add or remove entries directly as well as
     * through set; both routes produce the same written output.
     */
    @get:JsonAnyGetter
    val properties: MutableMap<String, Any?> = LinkedHashMap()

    @JsonAnySetter
    fun set(name: String, value: Any?) {
      properties[name] = value
    }

    /**
     * Compares only by entries, so two next-step objects read from bodies with the same keys and
     * values are equal even if the keys came in a different order.
     */
    override fun equals(other: Any?): Boolean = other is SignupNextSteps && other.properties == properties

    override fun hashCode(): Int = properties.hashCode()
  }

  /**
   * An avatar image of one size. Written from its caller, which picks the image closest to a
   * wanted size by width and height; other JSON properties are ignored.
   */
  @JsonIgnoreProperties(ignoreUnknown = true)
  data class AvatarImage @JsonCreator constructor(
    @param:JsonProperty("width")
    val width: Int,
    @param:JsonProperty("height")
    val height: Int
  )

  /**
   * The body of the update-user call. Its callers only pass it on and no file of the tree gives its
   * fields, so, like Brand, it writes the properties it holds.
   */
  class UpdateUserRequest {
    /**
     * Holds the request body entries that Jackson writes out flat. Anything put here becomes a
     * top-level property of the request.
     */
    @get:JsonAnyGetter
    val properties: MutableMap<String, Any?> = LinkedHashMap()

    /**
     * Each property read goes into the map under its own name; entries are never merged into
     * nested values.
     */
    @JsonAnySetter
    fun set(name: String, value: Any?) {
      properties[name] = value
    }

    /**
     * Content-based equality, with the same mutability caveat as the other property bags: changing
     * entries changes both equals and hashCode.
     */
    override fun equals(other: Any?): Boolean = other is UpdateUserRequest && other.properties == properties

    override fun hashCode(): Int = properties.hashCode()
  }
}
