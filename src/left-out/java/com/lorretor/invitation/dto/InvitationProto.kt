package com.lorretor.invitation.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class InvitationProto {
  /**
   * Subtypes are tagged in a property named "A?", set to "A", "B" or "C". The tag cannot collide
   * with the payload field "A" used by each subtype. Renaming a tag or a property breaks reading
   * JSON already written under the old names.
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
   * The private constructor lets only the nested subclasses below extend this class. The `type`
   * field is not written to JSON; Jackson restores the subtype from the "A?" tag alone.
   */
  abstract class GroupInvitation private constructor(
      @JsonIgnore val type: Type,
      open val group: String?,
      open val expiresAt: Long?,
      open val inviterId: String) {

    /**
     * Each subclass passes a fixed constant here, so `type` always matches the concrete class.
     */
    enum class Type {
      SINGLE_USE_EMAIL_INVITATION,
      MULTI_USE_SHORT_INVITATION,
      MULTI_USE_PERMANENT_INVITATION
    }


    /**
     * With the constructor private, the generated `copy` is private as well. `copySafe` is
     * therefore the only public way to derive a changed instance.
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
         * This factory requires a non-null `group`, while `fromJson` accepts null. A null group
         * can therefore only come from deserialized JSON.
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
         * Jackson builds instances through this method, mapping the single-letter keys to
         * constructor arguments. The keys must stay equal to the getter annotations, or a written
         * value will not read back.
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
       * There is no `group` parameter, so a copy always keeps the original group.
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
        // The output has the form `SingleUseEmailGroupInvitation{group=g, expiresAt=null,
        // inviterId=u, groupRole=...}`. A null `expiresAt` prints as "null".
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
         * A non-null `group` is required here; `expiresAt` defaults to null.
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
         * The JSON keys must match the getter annotations above for a round trip to work.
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
       * The group cannot be changed through this method, only the expiry, inviter and token.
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
        // Equality and hashing still include `token`. Only this string form leaves it out.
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
         * A non-null `group` is required here; `expiresAt` defaults to null.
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
         * The JSON keys must match the getter annotations above for a round trip to work.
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
       * The group cannot be changed through this method, only the expiry, inviter and join URL.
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
        // Equality and hashing still include `joinUrl`. Only this string form leaves it out.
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
}
