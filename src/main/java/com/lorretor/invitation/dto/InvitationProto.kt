/*
 * Models the JSON wire format for group and brand invitations, for requests to accept them and for
 * the answers to those requests, as types nested in one holder class. Every data class hides its
 * constructor: code builds instances through a companion invoke that has defaults, Jackson builds
 * them through a static fromJson marked as creator, and changes go through copySafe. Properties
 * travel under short single-letter keys set on the getters and repeated on the creator parameters,
 * so each pair must change together. Polymorphic families write a discriminator property named
 * "A?" that picks the subtype on reading. The coded enums travel as short strings that fromValue
 * turns back, throwing IllegalArgumentException on any code it does not know.
 */
package com.lorretor.invitation.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue
import com.lorretor.profile.dto.ProfileProto

/**
 * Holds no state of its own; it only groups the nested types, so callers refer to them as
 * InvitationProto.X.
 */
class InvitationProto {
  /**
   * On writing, Jackson adds the subtype name ("A", "B" or "C") under the key "A?". On reading, it
   * uses that value to choose which subclass creator to call, so each name must stay tied to its
   * class and must not be reused within this list. The key "A?" is separate from the "A" field
   * that each subtype also writes.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
  @JsonSubTypes(
      JsonSubTypes.Type(value = GroupInvitation.SingleUseEmailGroupInvitation::class,
          name = "A"),
      JsonSubTypes.Type(value = GroupInvitation.MultiUseShortGroupInvitation::class,
          name = "B"),
      JsonSubTypes.Type(value = GroupInvitation.MultiUsePermanentGroupInvitation::class,
          name = "C")
  )
  /**
   * The private constructor can be called only from inside this class body, so the three nested
   * data classes are the only possible subtypes. The base keeps its own copies of group, expiresAt
   * and inviterId. Each subclass overrides them to attach its JSON key, so both layers hold the
   * same values passed at construction. type is fixed per subclass and is marked JsonIgnore, which
   * leaves the "A?" discriminator as the wire marker of the kind.
   */
  abstract class GroupInvitation private constructor(
      @JsonIgnore val type: Type,
      open val group: String?,
      open val expiresAt: Long?,
      open val inviterId: String) {

    /**
     * In-memory kind of a group invitation, set by each subclass constructor. Its constant names
     * have no link to the discriminator letters used in JSON.
     */
    enum class Type {
      SINGLE_USE_EMAIL_INVITATION,
      MULTI_USE_SHORT_INVITATION,
      MULTI_USE_PERMANENT_INVITATION
    }


    /**
     * ConsistentCopyVisibility makes the generated copy as private as the constructor, so outside
     * code can only copy through copySafe. The generated equals and hashCode use all five
     * constructor properties, so they still compare the invitee email that toString hides.
     */
    @ConsistentCopyVisibility
    data class SingleUseEmailGroupInvitation private constructor(
        @get:JsonProperty("M") override val group: String?,
        @get:JsonProperty("K") override val expiresAt: Long?,
        @get:JsonProperty("L") override val inviterId: String,
        /**
         * Email to which the invitation is send
         */
        @get:JsonProperty("A") val inviteeEmail: String,

        /**
         * Group role
         */
        @get:JsonProperty("B") val groupRole: InvitationProto.GroupUserRole
    ) : InvitationProto.GroupInvitation(Type.SINGLE_USE_EMAIL_INVITATION, group, expiresAt,
        inviterId) {
      companion object {
        /**
         * Builder for callers in code. Unlike the constructor and fromJson, it demands a non-null
         * group, so only deserialized instances can carry a null group. expiresAt defaults to
         * null, so a call that names only group, inviterId, inviteeEmail and groupRole yields an
         * invitation with expiresAt == null.
         */
        operator fun invoke(
            group: String,
            expiresAt: Long? = null,
            inviterId: String,
            inviteeEmail: String,
            groupRole: InvitationProto.GroupUserRole): SingleUseEmailGroupInvitation {

          return SingleUseEmailGroupInvitation(
              group,
              expiresAt,
              inviterId,
              inviteeEmail,
              groupRole
          )
        }

        /**
         * Creator that Jackson calls once the "A?" discriminator names this subtype. JvmStatic
         * puts a real static method on the class, which lets Jackson find it as a factory. Each
         * JsonProperty key here must equal the key on the matching getter, or written JSON would
         * not read back. A missing or null value for a non-null parameter such as inviterId fails
         * instead of building an object.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("M") group: String?,
            @JsonProperty("K") expiresAt: Long?,
            @JsonProperty("L") inviterId: String,
            @JsonProperty("A") inviteeEmail: String,
            @JsonProperty("B") groupRole: InvitationProto.GroupUserRole): SingleUseEmailGroupInvitation {

          return SingleUseEmailGroupInvitation(
              group,
              expiresAt,
              inviterId,
              inviteeEmail,
              groupRole
          )
        }
      }

      /**
       * Public replacement for the private copy: any argument left out keeps its current value.
       * group is not a parameter, so every copy keeps the original group; for example,
       * copySafe(expiresAt = 5L) changes only the expiry.
       */
      fun copySafe(
          expiresAt: Long? = this.expiresAt,
          inviterId: String = this.inviterId,
          inviteeEmail: String = this.inviteeEmail,
          groupRole: InvitationProto.GroupUserRole = this.groupRole): SingleUseEmailGroupInvitation = copy(
          expiresAt = expiresAt,
          inviterId = inviterId,
          inviteeEmail = inviteeEmail,
          groupRole = groupRole
      )

      // The invitee email is left out of the string form
      override fun toString(): String {
        // The text starts with the simple class name and lists only the fields kept visible.
        // Concatenation prints a null as "null", giving for example
        // SingleUseEmailGroupInvitation{group=g1, expiresAt=null, inviterId=u1,
        // groupRole=GROUP_MEMBER}. The role shows as its constant name, not its wire code.
        val strBuilder = StringBuilder(SingleUseEmailGroupInvitation::class.java.simpleName)
        strBuilder.append("{")
        strBuilder.append("group=" + group)
        strBuilder.append(", ")

        strBuilder.append("expiresAt=" + expiresAt)
        strBuilder.append(", ")

        strBuilder.append("inviterId=" + inviterId)
        strBuilder.append(", ")

        strBuilder.append("groupRole=" + groupRole)
        strBuilder.append("}")

        return strBuilder.toString()
      }
    }


    /**
     * Same construction rules as the email subtype: private copy, and a non-null group only
     * through invoke. Its single own field, token, uses the key "A" that the email subtype uses
     * for inviteeEmail. Only the "A?" value "B" tells the two apart on reading.
     */
    @ConsistentCopyVisibility
    data class MultiUseShortGroupInvitation private constructor(
        @get:JsonProperty("M") override val group: String?,
        @get:JsonProperty("K") override val expiresAt: Long?,
        @get:JsonProperty("L") override val inviterId: String,
        /**
         * Token that is assigned to the invitation
         */
        @get:JsonProperty("A") val token: String
    ) : InvitationProto.GroupInvitation(Type.MULTI_USE_SHORT_INVITATION, group, expiresAt,
        inviterId) {
      companion object {
        /**
         * expiresAt may be left out and then becomes null. group must be non-null here, even
         * though the stored property is nullable.
         */
        operator fun invoke(
            group: String,
            expiresAt: Long? = null,
            inviterId: String,
            token: String): MultiUseShortGroupInvitation {
          return MultiUseShortGroupInvitation(
              group,
              expiresAt,
              inviterId,
              token
          )
        }

        /**
         * Reached when "A?" is "B". Keys M, K, L and A must match the getter annotations above, or
         * serialized instances cannot be read back.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("M") group: String?,
            @JsonProperty("K") expiresAt: Long?,
            @JsonProperty("L") inviterId: String,
            @JsonProperty("A") token: String): MultiUseShortGroupInvitation {
          return MultiUseShortGroupInvitation(
              group,
              expiresAt,
              inviterId,
              token
          )
        }
      }

      /**
       * Copies with any subset of expiry, inviter and token replaced. The group cannot be changed
       * through this path.
       */
      fun copySafe(
          expiresAt: Long? = this.expiresAt,
          inviterId: String = this.inviterId,
          token: String = this.token): MultiUseShortGroupInvitation = copy(
          expiresAt = expiresAt,
          inviterId = inviterId,
          token = token
      )

      // The token is left out of the string form
      override fun toString(): String {
        // Output has the form MultiUseShortGroupInvitation{group=g1, expiresAt=100, inviterId=u1}.
        // The closing brace follows inviterId directly, with no trailing separator. Two
        // invitations that differ only in token print the same, but equals still tells them apart.
        val strBuilder = StringBuilder(MultiUseShortGroupInvitation::class.java.simpleName)
        strBuilder.append("{")
        strBuilder.append("group=" + group)
        strBuilder.append(", ")

        strBuilder.append("expiresAt=" + expiresAt)
        strBuilder.append(", ")

        strBuilder.append("inviterId=" + inviterId)
        strBuilder.append("}")

        return strBuilder.toString()
      }
    }


    /**
     * Permanent kind, written with discriminator "C". Its joinUrl goes under "A" and, like the
     * token of the short kind, is kept out of toString but still counted in equals and hashCode.
     */
    @ConsistentCopyVisibility
    data class MultiUsePermanentGroupInvitation private constructor(
        @get:JsonProperty("M") override val group: String?,
        @get:JsonProperty("K") override val expiresAt: Long?,
        @get:JsonProperty("L") override val inviterId: String,
        /**
         * URL used to join the group
         */
        @get:JsonProperty("A") val joinUrl: String
    ) : InvitationProto.GroupInvitation(Type.MULTI_USE_PERMANENT_INVITATION, group, expiresAt,
        inviterId) {
      companion object {
        /**
         * As with the other group builders, group is required and expiresAt defaults to null.
         */
        operator fun invoke(
            group: String,
            expiresAt: Long? = null,
            inviterId: String,
            joinUrl: String): MultiUsePermanentGroupInvitation {

          return MultiUsePermanentGroupInvitation(
              group,
              expiresAt,
              inviterId,
              joinUrl
          )
        }

        /**
         * Creator used when "A?" is "C". Its parameter keys must stay in step with the getters
         * above.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("M") group: String?,
            @JsonProperty("K") expiresAt: Long?,
            @JsonProperty("L") inviterId: String,
            @JsonProperty("A") joinUrl: String): MultiUsePermanentGroupInvitation {

          return MultiUsePermanentGroupInvitation(
              group,
              expiresAt,
              inviterId,
              joinUrl
          )
        }
      }

      /**
       * Keeps the group fixed; a copy such as copySafe(joinUrl = u2) changes only the URL and
       * leaves expiry and inviter as they were.
       */
      fun copySafe(
          expiresAt: Long? = this.expiresAt,
          inviterId: String = this.inviterId,
          joinUrl: String = this.joinUrl): MultiUsePermanentGroupInvitation = copy(
          expiresAt = expiresAt,
          inviterId = inviterId,
          joinUrl = joinUrl
      )

      // The join URL is left out of the string form
      override fun toString(): String {
        val strBuilder = StringBuilder(MultiUsePermanentGroupInvitation::class.java.simpleName)
        strBuilder.append("{")
        strBuilder.append("group=" + group)
        strBuilder.append(", ")

        strBuilder.append("expiresAt=" + expiresAt)
        strBuilder.append(", ")

        strBuilder.append("inviterId=" + inviterId)
        strBuilder.append("}")

        return strBuilder.toString()
      }
    }
  }

  /**
   * Request body for accepting a brand invitation. The keys are token "A", signup "D", location
   * "E" and expiringUserId "F"; B and C are not used by this class.
   */
  @ConsistentCopyVisibility
  data class AcceptBrandInvitationRequest private constructor(
      @get:JsonProperty("A") val token: String,
      @get:JsonProperty("D") val signup: Boolean,
      @get:JsonProperty("E") val location: String?,
      @get:JsonProperty("F") val expiringUserId: String?
  ) {
      /**
       * All four fields can be replaced. copy is called positionally, so the arguments must follow
       * the constructor order token, signup, location, expiringUserId. Swapping the two nullable
       * strings would still compile.
       */
      fun copySafe(
          token: String = this.token,
          signup: Boolean = this.signup,
          location: String? = this.location,
          expiringUserId: String? = this.expiringUserId
      ): InvitationProto.AcceptBrandInvitationRequest = copy(token, signup, location, expiringUserId)

      // The token is left out of the text.
      override fun toString(): String {
          // The token never appears in the text. For example, invoke(token = t) prints as
          // AcceptBrandInvitationRequest{signup=false, location=null, expiringUserId=null}.
          val builder = StringBuilder(InvitationProto.AcceptBrandInvitationRequest::class.java.simpleName)
          builder.append("{")
          builder.append("signup=" + signup + ", ")
          builder.append("location=" + location + ", ")
          builder.append("expiringUserId=" + expiringUserId)
          builder.append("}")
          return builder.toString()
      }

      companion object {
          /**
           * Creator that Jackson calls with the values under A, D, E and F. It has no defaults of
           * its own, unlike invoke, and the nullable location and expiringUserId accept a JSON
           * null.
           */
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty("A") token: String,
              @JsonProperty("D") signup: Boolean,
              @JsonProperty("E") location: String?,
              @JsonProperty("F") expiringUserId: String?
          ): InvitationProto.AcceptBrandInvitationRequest = InvitationProto.AcceptBrandInvitationRequest(
              token = token,
              signup = signup,
              location = location,
              expiringUserId = expiringUserId
          )

          /**
           * Code-side builder: only the token is required, signup defaults to false and the two
           * optional strings default to null.
           */
          operator fun invoke(
              token: String,
              signup: Boolean = false,
              location: String? = null,
              expiringUserId: String? = null
          ): InvitationProto.AcceptBrandInvitationRequest = InvitationProto.AcceptBrandInvitationRequest(
              token = token,
              signup = signup,
              location = location,
              expiringUserId = expiringUserId
          )
      }
  }

  /**
   * Carries only the token needed to accept a group invitation. The generated equals and hashCode
   * still compare the token, even though toString does not show it.
   */
  @ConsistentCopyVisibility
  data class AcceptGroupInvitationRequest private constructor(
      @get:JsonProperty(value = "A")
      val token: String
  ) {
      /**
       * Replaces the token or, called with no argument, returns an equal new instance.
       */
      fun copySafe(token: String = this.token): AcceptGroupInvitationRequest =
          copy(token = token)

      // Deliberately keeps the default object representation so the token is not printed
      override fun toString(): String = super.toString()

      companion object {
          // Creator for Jackson; JvmStatic exposes it as a static factory. token is non-null, so a
          // body with no "A" value cannot become a request.
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty(value = "A")
              token: String
          ): AcceptGroupInvitationRequest =
              com.lorretor.invitation.dto.InvitationProto.AcceptGroupInvitationRequest(
                  token = token
              )

          // Same construction as fromJson, for callers in code.
          operator fun invoke(token: String): AcceptGroupInvitationRequest =
              com.lorretor.invitation.dto.InvitationProto.AcceptGroupInvitationRequest(
                  token = token
              )
      }
  }

  /**
   * Success responses are named "A" and errors "B" under the discriminator key "A?". A JSON object
   * whose "A?" names neither subtype cannot be read as this type.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(
      name = "A",
      value = AcceptGroupInvitationResponse.AcceptGroupInvitationSuccessResponse::class
    ),
    JsonSubTypes.Type(
      name = "B",
      value = AcceptGroupInvitationResponse.AcceptGroupInvitationErrorResponse::class
    )
  )
  /**
   * The type property below is marked JsonIgnore, so "A?" is the only marker of success or error
   * in the JSON. Readers choose the subtype from it, not from any field.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "A?")
  sealed class AcceptGroupInvitationResponse(@JsonIgnore val type: Type) {
    /**
     * Success carries the brand and group strings under A and B. The superclass call fixes type to
     * SUCCESS, so the instance and its discriminator "A" always agree.
     */
    @ConsistentCopyVisibility
    data class AcceptGroupInvitationSuccessResponse private constructor(
      @get:JsonProperty(value = "A")
      val brand: String,
      @get:JsonProperty(value = "B")
      val group: String
    ) :
      AcceptGroupInvitationResponse(type = Type.SUCCESS) {

      /**
       * Either string may be replaced; the type stays SUCCESS because it comes from the class, not
       * from an argument.
       */
      fun copySafe(
        brand: String = this.brand,
        group: String = this.group
      ): AcceptGroupInvitationSuccessResponse = copy(brand = brand, group = group)

      companion object {
        // Creator reached when "A?" is "A". Both values are non-null, so a response missing either
        // one fails to read.
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty(value = "A")
          brand: String,
          @JsonProperty(value = "B")
          group: String
        ): com.lorretor.invitation.dto.InvitationProto.AcceptGroupInvitationResponse.AcceptGroupInvitationSuccessResponse =
            com.lorretor.invitation.dto.InvitationProto.AcceptGroupInvitationResponse.AcceptGroupInvitationSuccessResponse(
                brand = brand, group = group
            )

        operator fun invoke(
          brand: String,
          group: String
        ): com.lorretor.invitation.dto.InvitationProto.AcceptGroupInvitationResponse.AcceptGroupInvitationSuccessResponse =
            com.lorretor.invitation.dto.InvitationProto.AcceptGroupInvitationResponse.AcceptGroupInvitationSuccessResponse(
                brand = brand, group = group
            )
      }
    }

    /**
     * Carries a coded error, an optional message and an optional ssoRequiredIdp under keys A, B
     * and D; C is not used by this class.
     */
    @ConsistentCopyVisibility
    data class AcceptGroupInvitationErrorResponse private constructor(
      @get:JsonProperty(value = "A")
      val error: AcceptGroupInvitationError,
      @get:JsonProperty(value = "B")
      val message: String?,
      @get:JsonProperty(value = "D")
      val ssoRequiredIdp: String?
    ) :
      AcceptGroupInvitationResponse(type = Type.ERROR) {

      /**
       * Any field may be replaced. For example, copySafe(message = null) drops the message but
       * keeps the error code and the idp.
       */
      fun copySafe(
        error: AcceptGroupInvitationError = this.error,
        message: String? = this.message,
        ssoRequiredIdp: String? = this.ssoRequiredIdp
      ): AcceptGroupInvitationErrorResponse =
          copy(error = error, message = message, ssoRequiredIdp = ssoRequiredIdp)

      /**
       * Travels as a one-letter code rather than its constant name. Codes come from getValue, not
       * from declaration order: UNKNOWN_ERROR_FROM_PROFILE_SERVICE is declared last but writes
       * "F". Reordering constants therefore leaves the wire unchanged, but a new constant needs a
       * branch in both getValue and fromValue.
       */
      enum class AcceptGroupInvitationError {

        SSO_REQUIRED,
        CAPACITY,
        EXPIRED,
        USER_IN_MAX_GROUPS,
        STRICT_INVITE,
        INVALID_DOMAIN,
        UNVERIFIED_EMAIL,
        CANNOT_ACCEPT_GROUP_INVITATION,
        UNKNOWN_ERROR_FROM_PROFILE_SERVICE;

        // JsonValue makes Jackson write this code instead of the constant name. The when has no
        // else branch, so the compiler rejects a new constant until it gets a code here.
        @JsonValue
        fun getValue(): String =
            when (this) {
              SSO_REQUIRED -> "B"
              CAPACITY -> "C"
              EXPIRED -> "D"
              USER_IN_MAX_GROUPS -> "E"
              UNKNOWN_ERROR_FROM_PROFILE_SERVICE -> "F"
              STRICT_INVITE -> "G"
              INVALID_DOMAIN -> "H"
              UNVERIFIED_EMAIL -> "I"
              CANNOT_ACCEPT_GROUP_INVITATION -> "J"
            }

        companion object {
          /**
           * Inverse of getValue, used by Jackson to read the code. Every code must round-trip; for
           * example, EXPIRED writes "D" and "D" reads back as EXPIRED. Because of the else branch,
           * a new constant still compiles without a case here and then cannot be read back.
           */
          @JvmStatic
          @JsonCreator
          fun fromValue(value: String): AcceptGroupInvitationError =
              when (value) {
                "B" -> SSO_REQUIRED
                "C" -> CAPACITY
                "D" -> EXPIRED
                "E" -> USER_IN_MAX_GROUPS
                "F" -> UNKNOWN_ERROR_FROM_PROFILE_SERVICE
                "G" -> STRICT_INVITE
                "H" -> INVALID_DOMAIN
                "I" -> UNVERIFIED_EMAIL
                "J" -> CANNOT_ACCEPT_GROUP_INVITATION
                else -> throw
                // Any other string, "A" included, ends here, and Jackson reports the exception as
                // a failure to read the whole response.
                IllegalArgumentException("unknown AcceptGroupInvitationError value: ".plus(value))
              }
        }
      }

      companion object {
        /**
         * Creator reached when "A?" is "B". The error is decoded through
         * AcceptGroupInvitationError.fromValue before this runs.
         */
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty(value = "A")
          error: AcceptGroupInvitationError,
          @JsonProperty(value = "B")
          message: String?,
          @JsonProperty(value = "D")
          ssoRequiredIdp: String?
        ): com.lorretor.invitation.dto.InvitationProto.AcceptGroupInvitationResponse.AcceptGroupInvitationErrorResponse =
            com.lorretor.invitation.dto.InvitationProto.AcceptGroupInvitationResponse.AcceptGroupInvitationErrorResponse(
                error = error, message = message, ssoRequiredIdp = ssoRequiredIdp
            )

        /**
         * Only the error code is required; message and ssoRequiredIdp default to null.
         */
        operator fun invoke(
          error: AcceptGroupInvitationError,
          message: String? = null,
          ssoRequiredIdp: String? = null
        ): com.lorretor.invitation.dto.InvitationProto.AcceptGroupInvitationResponse.AcceptGroupInvitationErrorResponse =
            com.lorretor.invitation.dto.InvitationProto.AcceptGroupInvitationResponse.AcceptGroupInvitationErrorResponse(
                error = error, message = message, ssoRequiredIdp = ssoRequiredIdp
            )
      }
    }

    /**
     * Kind of response in memory, fixed by each subclass and kept out of the JSON.
     */
    enum class Type {
      SUCCESS,
      ERROR
    }
  }

  /**
   * Extra brand information attached to brand invitations; its single nullable teamName goes under
   * "A". It keeps the generated data-class toString, so teamName shows whenever an invitation
   * prints its brandDetails.
   */
  @ConsistentCopyVisibility
  data class BrandDetails private constructor(
      @get:JsonProperty(value = "A")
      val teamName: String?
  ) {
      /**
       * Replacing teamName with null is allowed, because the field is nullable.
       */
      fun copySafe(teamName: String? = this.teamName): BrandDetails =
          copy(teamName = teamName)

      companion object {
          // Creator for Jackson. A JSON null or a missing "A" both give a BrandDetails whose
          // teamName is null.
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty(value = "A")
              teamName: String?
          ): BrandDetails =
              com.lorretor.invitation.dto.InvitationProto.BrandDetails(
                  teamName = teamName
              )

          // With no argument, this gives an instance whose teamName is null.
          operator fun invoke(teamName: String? = null): BrandDetails =
              com.lorretor.invitation.dto.InvitationProto.BrandDetails(
                  teamName = teamName
              )
      }
  }

  /**
   * Four subtypes share the key "A?". The names do not follow declaration order: the user-id kind
   * is "D", while the multi-use kinds are "B" and "C". Each name must stay tied to its class,
   * because JSON already written is read back through this mapping.
   */
  @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "A?", include = JsonTypeInfo.As.PROPERTY)
  @JsonSubTypes(
      JsonSubTypes.Type(name = "A", value = BrandInvitation.SingleUseEmailBrandInvitation::class),
      JsonSubTypes.Type(name = "D", value = BrandInvitation.SingleUseUserIdBrandInvitation::class),
      JsonSubTypes.Type(name = "B", value = BrandInvitation.MultiUseShortBrandInvitation::class),
      JsonSubTypes.Type(name = "C", value = BrandInvitation.MultiUsePermanentBrandInvitation::class)
  )
  /**
   * A sealed base for brand invitations. Unlike GroupInvitation, type is ignored at field level,
   * and every subtype also carries createdAt, brandDetails and joinUrl. Subclasses override all
   * six shared properties to attach the keys N, O, K, P, L and M, while the base keeps its own
   * copies of the same values.
   */
  sealed class BrandInvitation(
      @field:JsonIgnore
      val type: Type,
      open val brand: String,
      open val createdAt: Long?,
      open val expiry: Long?,
      open val inviterId: String,
      open val brandDetails: BrandDetails?,
      open val joinUrl: String?
  ) {
      /**
       * In-memory kind of a brand invitation, fixed by each subclass constructor. Its order does
       * not match the discriminator letters.
       */
      enum class Type {
          SINGLE_USE_EMAIL_INVITATION,
          SINGLE_USE_USER_ID_INVITATION,
          MULTI_USE_SHORT_INVITATION,
          MULTI_USE_PERMANENT_INVITATION
      }

      /**
       * Invitation to one email address with a role. Its token is nullable and written under "F",
       * whereas the user-id kind writes a non-null token under "E" and both multi-use kinds write
       * theirs under "A".
       */
      @ConsistentCopyVisibility
      data class SingleUseEmailBrandInvitation private constructor(
          @get:JsonProperty("N") override val brand: String,
          @get:JsonProperty("O") override val createdAt: Long?,
          @get:JsonProperty("K") override val expiry: Long?,
          @get:JsonProperty("P") override val inviterId: String,
          @get:JsonProperty("L") override val brandDetails: BrandDetails?,
          @get:JsonProperty("M") override val joinUrl: String?,
          @get:JsonProperty("A") val inviteeEmail: String,
          @get:JsonProperty("B") val role: BrandUserRole,
          @get:JsonProperty("F") val token: String?
      ) : BrandInvitation(
          Type.SINGLE_USE_EMAIL_INVITATION, brand, createdAt, expiry, inviterId, brandDetails, joinUrl
      ) {
          /**
           * Unlike the group copySafe methods, this one can change brand too. copy is called
           * positionally, so the nine arguments must stay in constructor order. Swapping two
           * arguments of the same type, such as createdAt and expiry, would still compile.
           */
          fun copySafe(
              brand: String = this.brand,
              createdAt: Long? = this.createdAt,
              expiry: Long? = this.expiry,
              inviterId: String = this.inviterId,
              brandDetails: BrandDetails? = this.brandDetails,
              joinUrl: String? = this.joinUrl,
              inviteeEmail: String = this.inviteeEmail,
              role: BrandUserRole = this.role,
              token: String? = this.token
          ): SingleUseEmailBrandInvitation =
              copy(
                  brand, createdAt, expiry, inviterId, brandDetails, joinUrl, inviteeEmail, role, token
              )

          /**
           * Leaves out inviteeEmail, joinUrl and token. For example:
           * SingleUseEmailBrandInvitation{brand=b1, createdAt=null, expiry=null, inviterId=u1,
           * brandDetails=BrandDetails(teamName=T), role=BRAND_MEMBER}.
           */
          override fun toString(): String {
              return SingleUseEmailBrandInvitation::class.java.simpleName.let {
                  val builder = StringBuilder("$it{")
                  builder.append("brand=$brand").append(", ")
                  builder.append("createdAt=$createdAt").append(", ")
                  builder.append("expiry=$expiry").append(", ")
                  builder.append("inviterId=$inviterId").append(", ")
                  builder.append("brandDetails=$brandDetails").append(", ")
                  builder.append("role=$role")
                  builder.append("}").toString()
              }
          }

          companion object {
              // Entry point used by Jackson to deserialize this subtype
              @JvmStatic
              @JsonCreator
              fun fromJson(
                  @JsonProperty("N") brand: String,
                  @JsonProperty("O") createdAt: Long?,
                  @JsonProperty("K") expiry: Long?,
                  @JsonProperty("P") inviterId: String,
                  @JsonProperty("L") brandDetails: BrandDetails?,
                  @JsonProperty("M") joinUrl: String?,
                  @JsonProperty("A") inviteeEmail: String,
                  @JsonProperty("B") role: BrandUserRole,
                  @JsonProperty("F") token: String?
              ): SingleUseEmailBrandInvitation {
                  // Reached when "A?" is "A". The nullable createdAt, expiry, brandDetails,
                  // joinUrl and token may be null, while brand, inviterId, inviteeEmail and role
                  // must be non-null.
                  return SingleUseEmailBrandInvitation(
                      brand, createdAt, expiry, inviterId, brandDetails, joinUrl, inviteeEmail, role, token
                  )
              }

              /**
               * Builder for code: only brand, inviterId, inviteeEmail and role are required, and
               * the five other fields default to null.
               */
              operator fun invoke(
                  brand: String,
                  createdAt: Long? = null,
                  expiry: Long? = null,
                  inviterId: String,
                  brandDetails: BrandDetails? = null,
                  joinUrl: String? = null,
                  inviteeEmail: String,
                  role: BrandUserRole,
                  token: String? = null
              ): SingleUseEmailBrandInvitation {
                  return SingleUseEmailBrandInvitation(
                      brand, createdAt, expiry, inviterId, brandDetails, joinUrl, inviteeEmail, role, token
                  )
              }
          }
      }

      /**
       * Invitation addressed to a user id rather than an email. Here the token is required and is
       * written under "E".
       */
      @ConsistentCopyVisibility
      data class SingleUseUserIdBrandInvitation private constructor(
          @get:JsonProperty("N") override val brand: String,
          @get:JsonProperty("O") override val createdAt: Long?,
          @get:JsonProperty("K") override val expiry: Long?,
          @get:JsonProperty("P") override val inviterId: String,
          @get:JsonProperty("L") override val brandDetails: BrandDetails?,
          @get:JsonProperty("M") override val joinUrl: String?,
          @get:JsonProperty("A") val inviteeUserId: String,
          @get:JsonProperty("B") val role: BrandUserRole,
          @get:JsonProperty("E") val token: String
      ) : BrandInvitation(
          Type.SINGLE_USE_USER_ID_INVITATION,
          brand,
          createdAt,
          expiry,
          inviterId,
          brandDetails,
          joinUrl
      ) {
          /**
           * Same positional copy as the email kind; the seventh argument is inviteeUserId and the
           * last is a non-null token.
           */
          fun copySafe(
              brand: String = this.brand,
              createdAt: Long? = this.createdAt,
              expiry: Long? = this.expiry,
              inviterId: String = this.inviterId,
              brandDetails: BrandDetails? = this.brandDetails,
              joinUrl: String? = this.joinUrl,
              inviteeUserId: String = this.inviteeUserId,
              role: BrandUserRole = this.role,
              token: String = this.token
          ): SingleUseUserIdBrandInvitation =
              copy(
                  brand, createdAt, expiry, inviterId, brandDetails, joinUrl, inviteeUserId, role, token
              )

          /**
           * Unlike the email kind, this text includes the invitee identifier, but it still leaves
           * out token and joinUrl.
           */
          override fun toString(): String {
              return SingleUseUserIdBrandInvitation::class.java.simpleName.let {
                  val builder = StringBuilder("$it{")
                  builder.append("brand=$brand").append(", ")
                  builder.append("createdAt=$createdAt").append(", ")
                  builder.append("expiry=$expiry").append(", ")
                  builder.append("inviterId=$inviterId").append(", ")
                  builder.append("brandDetails=$brandDetails").append(", ")
                  builder.append("inviteeUserId=$inviteeUserId").append(", ")
                  builder.append("role=$role")
                  builder.append("}").toString()
              }
          }

          companion object {
              // Entry point used by Jackson to deserialize this subtype
              @JvmStatic
              @JsonCreator
              fun fromJson(
                  @JsonProperty("N") brand: String,
                  @JsonProperty("O") createdAt: Long?,
                  @JsonProperty("K") expiry: Long?,
                  @JsonProperty("P") inviterId: String,
                  @JsonProperty("L") brandDetails: BrandDetails?,
                  @JsonProperty("M") joinUrl: String?,
                  @JsonProperty("A") inviteeUserId: String,
                  @JsonProperty("B") role: BrandUserRole,
                  @JsonProperty("E") token: String
              ): SingleUseUserIdBrandInvitation {
                  // Reached when "A?" is "D". The non-null token means JSON without "E" cannot
                  // produce this subtype.
                  return SingleUseUserIdBrandInvitation(
                      brand,
                      createdAt,
                      expiry,
                      inviterId,
                      brandDetails,
                      joinUrl,
                      inviteeUserId,
                      role,
                      token
                  )
              }

              /**
               * Required: brand, inviterId, inviteeUserId, role and token. createdAt, expiry,
               * brandDetails and joinUrl default to null.
               */
              operator fun invoke(
                  brand: String,
                  createdAt: Long? = null,
                  expiry: Long? = null,
                  inviterId: String,
                  brandDetails: BrandDetails? = null,
                  joinUrl: String? = null,
                  inviteeUserId: String,
                  role: BrandUserRole,
                  token: String
              ): SingleUseUserIdBrandInvitation {
                  return SingleUseUserIdBrandInvitation(
                      brand,
                      createdAt,
                      expiry,
                      inviterId,
                      brandDetails,
                      joinUrl,
                      inviteeUserId,
                      role,
                      token
                  )
              }
          }
      }

      /**
       * Multi-use kind named "B". It has no invitee or role, only a token under "A" beside the
       * shared fields.
       */
      @ConsistentCopyVisibility
      data class MultiUseShortBrandInvitation private constructor(
          @get:JsonProperty("N") override val brand: String,
          @get:JsonProperty("O") override val createdAt: Long?,
          @get:JsonProperty("K") override val expiry: Long?,
          @get:JsonProperty("P") override val inviterId: String,
          @get:JsonProperty("L") override val brandDetails: BrandDetails?,
          @get:JsonProperty("M") override val joinUrl: String?,
          @get:JsonProperty("A") val token: String
      ) : BrandInvitation(
          type = Type.MULTI_USE_SHORT_INVITATION,
          brand = brand,
          createdAt = createdAt,
          expiry = expiry,
          inviterId = inviterId,
          brandDetails = brandDetails,
          joinUrl = joinUrl
      ) {
          /**
           * Positional copy over seven arguments, with token last, matching the constructor order.
           */
          fun copySafe(
              brand: String = this.brand,
              createdAt: Long? = this.createdAt,
              expiry: Long? = this.expiry,
              inviterId: String = this.inviterId,
              brandDetails: BrandDetails? = this.brandDetails,
              joinUrl: String? = this.joinUrl,
              token: String = this.token
          ): MultiUseShortBrandInvitation =
              copy(
                  brand, createdAt, expiry, inviterId, brandDetails, joinUrl, token
              )

          /**
           * The text ends with brandDetails and leaves out token and joinUrl, so two instances
           * that differ only in token print the same while equals still tells them apart.
           */
          override fun toString(): String {
              return MultiUseShortBrandInvitation::class.java.simpleName.let {
                  val builder = StringBuilder("$it{")
                  builder.append("brand=$brand").append(", ")
                  builder.append("createdAt=$createdAt").append(", ")
                  builder.append("expiry=$expiry").append(", ")
                  builder.append("inviterId=$inviterId").append(", ")
                  builder.append("brandDetails=$brandDetails")
                  builder.append("}").toString()
              }
          }

          companion object {
              // Entry point used by Jackson to deserialize this subtype
              @JvmStatic
              @JsonCreator
              fun fromJson(
                  @JsonProperty("N") brand: String,
                  @JsonProperty("O") createdAt: Long?,
                  @JsonProperty("K") expiry: Long?,
                  @JsonProperty("P") inviterId: String,
                  @JsonProperty("L") brandDetails: BrandDetails?,
                  @JsonProperty("M") joinUrl: String?,
                  @JsonProperty("A") token: String
              ): MultiUseShortBrandInvitation = MultiUseShortBrandInvitation(
                  brand, createdAt, expiry, inviterId, brandDetails, joinUrl, token
              )

              /**
               * Only brand, inviterId and token are required; the other four fields default to
               * null.
               */
              operator fun invoke(
                  brand: String,
                  createdAt: Long? = null,
                  expiry: Long? = null,
                  inviterId: String,
                  brandDetails: BrandDetails? = null,
                  joinUrl: String? = null,
                  token: String
              ): MultiUseShortBrandInvitation = MultiUseShortBrandInvitation(
                  brand, createdAt, expiry, inviterId, brandDetails, joinUrl, token
              )
          }
      }

      /**
       * Same fields and keys as the short kind. Only the discriminator "C" and the fixed type
       * separate them, so the same field set reads into either class, depending on the "A?" value
       * alone.
       */
      @ConsistentCopyVisibility
      data class MultiUsePermanentBrandInvitation private constructor(
          @get:JsonProperty("N") override val brand: String,
          @get:JsonProperty("O") override val createdAt: Long?,
          @get:JsonProperty("K") override val expiry: Long?,
          @get:JsonProperty("P") override val inviterId: String,
          @get:JsonProperty("L") override val brandDetails: BrandDetails?,
          @get:JsonProperty("M") override val joinUrl: String?,
          @get:JsonProperty("A") val token: String
      ) : BrandInvitation(
          type = Type.MULTI_USE_PERMANENT_INVITATION,
          brand = brand,
          createdAt = createdAt,
          expiry = expiry,
          inviterId = inviterId,
          brandDetails = brandDetails,
          joinUrl = joinUrl
      ) {
          /**
           * Positional copy matching the constructor; brand can be changed, as in the other brand
           * kinds.
           */
          fun copySafe(
              brand: String = this.brand,
              createdAt: Long? = this.createdAt,
              expiry: Long? = this.expiry,
              inviterId: String = this.inviterId,
              brandDetails: BrandDetails? = this.brandDetails,
              joinUrl: String? = this.joinUrl,
              token: String = this.token
          ): MultiUsePermanentBrandInvitation =
              copy(
                  brand, createdAt, expiry, inviterId, brandDetails, joinUrl, token
              )

          override fun toString(): String {
              return MultiUsePermanentBrandInvitation::class.java.simpleName.let {
                  val builder = StringBuilder("$it{")
                  builder.append("brand=$brand").append(", ")
                  builder.append("createdAt=$createdAt").append(", ")
                  builder.append("expiry=$expiry").append(", ")
                  builder.append("inviterId=$inviterId").append(", ")
                  builder.append("brandDetails=$brandDetails")
                  builder.append("}").toString()
              }
          }

          companion object {
              // Entry point used by Jackson to deserialize this subtype
              @JvmStatic
              @JsonCreator
              fun fromJson(
                  @JsonProperty("N") brand: String,
                  @JsonProperty("O") createdAt: Long?,
                  @JsonProperty("K") expiry: Long?,
                  @JsonProperty("P") inviterId: String,
                  @JsonProperty("L") brandDetails: BrandDetails?,
                  @JsonProperty("M") joinUrl: String?,
                  @JsonProperty("A") token: String
              ): MultiUsePermanentBrandInvitation = MultiUsePermanentBrandInvitation(
                  brand, createdAt, expiry, inviterId, brandDetails, joinUrl, token
              )

              /**
               * Builder for code with the same defaults as the short kind: brand, inviterId and
               * token are required.
               */
              operator fun invoke(
                  brand: String,
                  createdAt: Long? = null,
                  expiry: Long? = null,
                  inviterId: String,
                  brandDetails: BrandDetails? = null,
                  joinUrl: String? = null,
                  token: String
              ): MultiUsePermanentBrandInvitation = MultiUsePermanentBrandInvitation(
                  brand, createdAt, expiry, inviterId, brandDetails, joinUrl, token
              )
          }
      }
  }

  /**
   * Written as the codes B, C and D through getValue. fromValue reverses them and rejects anything
   * else, including "A".
   */
  enum class BrandUserRole {
    BRAND_MEMBER,
    BRAND_DESIGNER,
    BRAND_ADMIN;

    /**
     * The exhaustive when forces a code for every constant; for example, BRAND_ADMIN writes "D".
     */
    @JsonValue
    fun getValue(): String =
        when (this) {
          BRAND_MEMBER -> "B"
          BRAND_DESIGNER -> "C"
          BRAND_ADMIN -> "D"
        }

    companion object {
      /**
       * Used by Jackson for the role fields of brand invitations and group responses. An unknown
       * code fails the whole read.
       */
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): BrandUserRole =
          when (value) {
            "B" -> BRAND_MEMBER
            "C" -> BRAND_DESIGNER
            "D" -> BRAND_ADMIN
            else -> throw IllegalArgumentException("unknown BrandUserRole value: ".plus(value))
          }
    }
  }

  /**
   * Error codes for creating brand invitations. Here the code comes from a property getter marked
   * JsonValue instead of a function, and the codes run B to G in declaration order.
   */
  enum class CreateBrandInvitationsError {
    CAPACITY,
    INVALID_DOMAIN,
    EMAIL_NOT_FOUND,
    CANNOT_ACCEPT_BRAND_INVITATION,
    INVALID_EMAIL,
    FAILED_SECURITY_CHECK,
    ;

    @get:JsonValue
    public val `value`: String
      get() = when(this) {
        CAPACITY -> "B"
        INVALID_DOMAIN -> "C"
        EMAIL_NOT_FOUND -> "D"
        CANNOT_ACCEPT_BRAND_INVITATION -> "E"
        INVALID_EMAIL -> "F"
        FAILED_SECURITY_CHECK -> "G"
      }

    public companion object {
      /**
       * Hand-written inverse of value; each new constant needs a branch here as well as in the
       * getter.
       */
      @JsonCreator
      @JvmStatic
      public fun fromValue(`value`: String): CreateBrandInvitationsError = when(value) {
        "B" -> CAPACITY
        "C" -> INVALID_DOMAIN
        "D" -> EMAIL_NOT_FOUND
        "E" -> CANNOT_ACCEPT_BRAND_INVITATION
        "F" -> INVALID_EMAIL
        "G" -> FAILED_SECURITY_CHECK
        else -> throw IllegalArgumentException("unknown CreateBrandInvitationsError value: " + value)
      }
    }
  }

  /**
   * Wraps one invitation of any brand kind under "A", and the "A?" discriminator inside that
   * nested object decides the subtype on reading. brandJoinDomainRestricted under "B" is a
   * nullable Boolean, so null stays distinct from false.
   */
  @ConsistentCopyVisibility
  public data class GetBrandInvitationResponse private constructor(
    @get:JsonProperty("A")
    public val invitation: BrandInvitation,
    @get:JsonProperty("B")
    public val brandJoinDomainRestricted: Boolean?,
  ) {
    /**
     * Positional copy: invitation first, then the flag.
     */
    public fun copySafe(
      invitation: BrandInvitation = this.invitation,
      brandJoinDomainRestricted: Boolean? = this.brandJoinDomainRestricted,
    ): GetBrandInvitationResponse = copy(invitation, brandJoinDomainRestricted)

    public companion object {
      @JsonCreator
      @JvmStatic
      public fun fromJson(
        @JsonProperty("A") invitation: BrandInvitation,
        @JsonProperty("B") brandJoinDomainRestricted: Boolean?,
      ): GetBrandInvitationResponse = GetBrandInvitationResponse(invitation, brandJoinDomainRestricted)

      // Only the invitation is required; the flag defaults to null.
      public operator fun invoke(
        invitation: BrandInvitation,
        brandJoinDomainRestricted: Boolean? = null,
      ): GetBrandInvitationResponse = GetBrandInvitationResponse(invitation, brandJoinDomainRestricted)
    }
  }

  /**
   * Plain group description with id, brand and displayName under A, B and C, all non-null.
   */
  @ConsistentCopyVisibility
  public data class GroupInfo private constructor(
    @get:JsonProperty("A")
    public val id: String,
    @get:JsonProperty("B")
    public val brand: String,
    @get:JsonProperty("C")
    public val displayName: String,
  ) {
    /**
     * Any field may be replaced; the arguments are passed to copy in constructor order.
     */
    public fun copySafe(
      id: String = this.id,
      brand: String = this.brand,
      displayName: String = this.displayName,
    ): GroupInfo = copy(id, brand, displayName)

    public companion object {
      @JsonCreator
      @JvmStatic
      public fun fromJson(
        @JsonProperty("A") id: String,
        @JsonProperty("B") brand: String,
        @JsonProperty("C") displayName: String,
      ): GroupInfo = GroupInfo(id, brand, displayName)

      public operator fun invoke(
        id: String,
        brand: String,
        displayName: String,
      ): GroupInfo = GroupInfo(id, brand, displayName)
    }
  }

  /**
   * Enum :
   * [GROUP_MEMBER]
   * [GROUP_ADMIN]
   */

  enum class GroupUserRole {
      GROUP_MEMBER,
      GROUP_ADMIN;

      /**
       * Jackson writes GROUP_MEMBER as "B" and GROUP_ADMIN as "C". toString still gives the
       * constant name, which is what the group invitation text shows.
       */
      @get:JsonValue
      val value: String
          get() = when (this) {
              GROUP_MEMBER -> "B"
              GROUP_ADMIN -> "C"
          }

      companion object {
          /**
           * Reads the codes that value writes and throws IllegalArgumentException for any other
           * code, so an unknown role fails the enclosing invitation.
           */
          @JsonCreator
          @JvmStatic
          fun fromValue(value: String): InvitationProto.GroupUserRole = when (value) {
              "B" -> GROUP_MEMBER
              "C" -> GROUP_ADMIN
              else -> throw IllegalArgumentException("unknown GroupUserRole value: $value")
          }
      }
  }

  /**
   * Enum :
   * [BRAND_DETAILS]
   * [BRAND_JOIN_DOMAIN_RESTRICTION]
   * [COUNT_INVITATIONS]
   * [INCLUDE_JOIN_URL]
   */

  enum class Projection {
      BRAND_DETAILS,
      BRAND_JOIN_DOMAIN_RESTRICTION,
      COUNT_INVITATIONS,
      INCLUDE_JOIN_URL;

      /**
       * The codes do not follow declaration order: BRAND_JOIN_DOMAIN_RESTRICTION is "F" and
       * INCLUDE_JOIN_URL is "E", and no constant uses "D". fromValue must list the same pairs.
       */
      @get:JsonValue
      val value: String
          get() = when (this) {
              BRAND_DETAILS -> "B"
              BRAND_JOIN_DOMAIN_RESTRICTION -> "F"
              COUNT_INVITATIONS -> "C"
              INCLUDE_JOIN_URL -> "E"
          }

      companion object {
          /**
           * For example, "C" reads as COUNT_INVITATIONS, whose value is "C"; any string outside B,
           * C, E and F throws.
           */
          @JsonCreator
          @JvmStatic
          fun fromValue(value: String): InvitationProto.Projection = when (value) {
              "B" -> BRAND_DETAILS
              "F" -> BRAND_JOIN_DOMAIN_RESTRICTION
              "C" -> COUNT_INVITATIONS
              "E" -> INCLUDE_JOIN_URL
              else -> throw IllegalArgumentException("unknown Projection value: $value")
          }
      }
  }

  /**
   * Same scheme as the group accept response: "A?" holds "A" for success and "B" for error.
   */
  @JsonTypeInfo(
      use = JsonTypeInfo.Id.NAME,
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?"
  )
  @JsonSubTypes(
      JsonSubTypes.Type(
          name = "A", value = InvitationProto.AcceptBrandInvitationResponse.AcceptBrandInvitationSuccessResponse::class
      ), JsonSubTypes.Type(
          name = "B", value = InvitationProto.AcceptBrandInvitationResponse.AcceptBrandInvitationErrorResponse::class
      )
  )
  /**
   * type is ignored at field level and fixed by each subclass, so only "A?" marks the kind in the
   * JSON.
   */
  sealed class AcceptBrandInvitationResponse(@field:JsonIgnore val type: Type) {

    enum class Type { SUCCESS, ERROR }

      /**
       * Carries the member that was added, as a ProfileProto.BrandMember read by that type's own
       * Jackson rules, and the brand string.
       */
      @ConsistentCopyVisibility
      data class AcceptBrandInvitationSuccessResponse private constructor(
          @get:JsonProperty("A") val addedMember: ProfileProto.BrandMember,
          @get:JsonProperty("B") val brand: String
      ) : InvitationProto.AcceptBrandInvitationResponse(Type.SUCCESS) {

          /**
           * Positional copy: addedMember first, then brand.
           */
          fun copySafe(
              addedMember: ProfileProto.BrandMember = this.addedMember,
              brand: String = this.brand
          ): AcceptBrandInvitationSuccessResponse = copy(addedMember, brand)

          companion object {
              @JvmStatic
              @JsonCreator
              fun fromJson(
                  @JsonProperty("A") addedMember: ProfileProto.BrandMember,
                  @JsonProperty("B") brand: String
              ): AcceptBrandInvitationSuccessResponse = AcceptBrandInvitationSuccessResponse(
                  addedMember = addedMember,
                  brand = brand
              )

              // Both values are required; there are no defaults.
              operator fun invoke(
                  addedMember: ProfileProto.BrandMember,
                  brand: String
              ): AcceptBrandInvitationSuccessResponse = AcceptBrandInvitationSuccessResponse(
                  addedMember = addedMember,
                  brand = brand
              )
          }
      }

      /**
       * Mirrors the group error response, with keys A, B and D, but its error enum has its own
       * codes.
       */
      @ConsistentCopyVisibility
      data class AcceptBrandInvitationErrorResponse private constructor(
          @get: JsonProperty("A")
          val error: AcceptBrandInvitationError,
          @get: JsonProperty("B")
          val message: String?,
          @get: JsonProperty("D")
          val ssoRequiredIdp: String?
      ) : InvitationProto.AcceptBrandInvitationResponse(Type.ERROR) {

          /**
           * Positional copy in the order error, message, ssoRequiredIdp; swapping the two nullable
           * strings would still compile.
           */
          fun copySafe(
              error: AcceptBrandInvitationError = this.error,
              message: String? = this.message,
              ssoRequiredIdp: String? = this.ssoRequiredIdp
          ): AcceptBrandInvitationErrorResponse = copy(error, message, ssoRequiredIdp)

          /**
           * Each code is stored as a constructor value and exposed through JsonValue, unlike the
           * group enum, which uses a when. Codes differ from the group enum for the same names:
           * STRICT_INVITE is "F" here but "G" there, and "E" means
           * UNKNOWN_ERROR_FROM_PROFILE_SERVICE here but USER_IN_MAX_GROUPS there. Codes therefore
           * must not be copied between the two enums.
           */
          enum class AcceptBrandInvitationError(@get:JsonValue val value: String) {
              // Declared first but coded "H"; position has no effect on the wire.
              NOT_FOUND_OR_ALREADY_ACCEPTED("H"),
              SSO_REQUIRED("B"),
              CAPACITY("C"),
              EXPIRED("D"),
              STRICT_INVITE("F"),
              INVALID_DOMAIN("G"),
              UNVERIFIED_EMAIL("I"),
              CANNOT_ACCEPT_BRAND_INVITATION("J"),
              UNKNOWN_ERROR_FROM_PROFILE_SERVICE("E");

              companion object {
                  @JvmStatic
                  @JsonCreator
                  fun fromValue(value: String): AcceptBrandInvitationError {
                      // Written by hand rather than derived from value, so each new constant needs
                      // a matching branch here. For example, "H" returns
                      // NOT_FOUND_OR_ALREADY_ACCEPTED, whose value is "H".
                      return when (value) {
                          "B" -> SSO_REQUIRED
                          "C" -> CAPACITY
                          "E" -> UNKNOWN_ERROR_FROM_PROFILE_SERVICE
                          "D" -> EXPIRED
                          "F" -> STRICT_INVITE
                          "G" -> INVALID_DOMAIN
                          "H" -> NOT_FOUND_OR_ALREADY_ACCEPTED
                          "I" -> UNVERIFIED_EMAIL
                          "J" -> CANNOT_ACCEPT_BRAND_INVITATION
                          else -> throw IllegalArgumentException("unknown AcceptBrandInvitationError value: $value")
                      }
                  }
              }
          }

          companion object {
              /**
               * Creator reached when "A?" is "B". The error code is decoded by fromValue first, so
               * an unknown code fails before this runs.
               */
              @JvmStatic
              @JsonCreator
              fun fromJson(
                  @JsonProperty("A") error: AcceptBrandInvitationError,
                  @JsonProperty("B") message: String?,
                  @JsonProperty("D") ssoRequiredIdp: String?
              ): AcceptBrandInvitationErrorResponse = AcceptBrandInvitationErrorResponse(
                  error = error,
                  message = message,
                  ssoRequiredIdp = ssoRequiredIdp
              )

              /**
               * Only the error is required; message and ssoRequiredIdp default to null.
               */
              operator fun invoke(
                  error: AcceptBrandInvitationError,
                  message: String? = null,
                  ssoRequiredIdp: String? = null
              ): AcceptBrandInvitationErrorResponse = AcceptBrandInvitationErrorResponse(
                  error = error,
                  message = message,
                  ssoRequiredIdp = ssoRequiredIdp
              )
          }
      }
  }

  /**
   * invitation is typed as the abstract GroupInvitation, so reading depends on the "A?"
   * discriminator inside "A". groupInfo is required, while brandRole and brandJoinDomainRestricted
   * are optional.
   */
  @ConsistentCopyVisibility
  public data class GetGroupInvitationResponse private constructor(
    @get:JsonProperty("A")
    public val invitation: GroupInvitation,
    @get:JsonProperty("B")
    public val groupInfo: GroupInfo,
    @get:JsonProperty("C")
    public val brandRole: BrandUserRole?,
    @get:JsonProperty("D")
    public val brandJoinDomainRestricted: Boolean?,
  ) {
    /**
     * Positional copy over the four fields in constructor order.
     */
    public fun copySafe(
      invitation: GroupInvitation = this.invitation,
      groupInfo: GroupInfo = this.groupInfo,
      brandRole: BrandUserRole? = this.brandRole,
      brandJoinDomainRestricted: Boolean? = this.brandJoinDomainRestricted,
    ): GetGroupInvitationResponse = copy(invitation, groupInfo, brandRole, brandJoinDomainRestricted)

    public companion object {
      // brandRole is decoded through BrandUserRole.fromValue, so an unknown code fails the whole
      // response.
      @JsonCreator
      @JvmStatic
      public fun fromJson(
        @JsonProperty("A") invitation: GroupInvitation,
        @JsonProperty("B") groupInfo: GroupInfo,
        @JsonProperty("C") brandRole: BrandUserRole?,
        @JsonProperty("D") brandJoinDomainRestricted: Boolean?,
      ): GetGroupInvitationResponse =
        GetGroupInvitationResponse(invitation, groupInfo, brandRole, brandJoinDomainRestricted)

      // Only the invitation and groupInfo are required; brandRole and the flag default to null.
      public operator fun invoke(
        invitation: GroupInvitation,
        groupInfo: GroupInfo,
        brandRole: BrandUserRole? = null,
        brandJoinDomainRestricted: Boolean? = null,
      ): GetGroupInvitationResponse =
        GetGroupInvitationResponse(invitation, groupInfo, brandRole, brandJoinDomainRestricted)
    }
  }
}
