/*
 * Models a logout request as JSON: a flag for ending every session, plus two optional scope enums
 * that are each written as a one-letter code. Jackson builds instances through fromJson and Kotlin
 * callers through the companion invoke. The private constructor and @ConsistentCopyVisibility keep
 * the generated copy private, so copySafe is the only public way to derive a changed request.
 */
package com.lorretor.logout.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class LogoutApiProto {
  @ConsistentCopyVisibility
  data class LogoutUserApiRequest private constructor(
      @get:JsonProperty("allSessions")
      val allSessions: Boolean,
      /**
       * Which users from the org will be logged out.
       */
      @get:JsonProperty("userScope")
      val userScope: LogoutUserScope?,
      @get:JsonProperty("sessionScope")
      val sessionScope: LogoutSessionScope?,
  ) {


      /**
       * Only allSessions can be replaced here; both scopes are carried over as they are, including
       * when they are null.
       */
      fun copySafe(
          allSessions: Boolean = this.allSessions,
      ): LogoutApiProto.LogoutUserApiRequest = copy(
          allSessions = allSessions,
      )

      // Keeps the short request name in the output rather than the full class name
      override fun toString(): String =
          "LogoutUserApiRequest(allSessions=$allSessions, userScope=$userScope, sessionScope=$sessionScope)"

      /**
       * Enum :
       * [ALL_SESSIONS]
       * [CURRENT_SESSION]
       */

      enum class LogoutSessionScope {

          ALL_SESSIONS,
          CURRENT_SESSION;

          /**
           * ALL_SESSIONS goes to JSON as "B" and CURRENT_SESSION as "C". fromValue below must hold
           * the reverse of this table, so both when blocks change together.
           */
          @get:JsonValue
          val value: String
              get() = when (this) {
                  ALL_SESSIONS -> "B"
                  CURRENT_SESSION -> "C"
              }

          companion object {
              /**
               * Any code other than "B" or "C" throws IllegalArgumentException, which makes the
               * whole request fail to deserialize.
               */
              @JsonCreator
              @JvmStatic
              fun fromValue(value: String): LogoutSessionScope = when (value) {
                  "B" -> ALL_SESSIONS
                  "C" -> CURRENT_SESSION
                  else -> throw IllegalArgumentException("unknown LogoutSessionScope value: $value")
              }
          }
      }

      /**
       * Enum :
       * [ALL_USERS]
       * [CURRENT_USER]
       */

      enum class LogoutUserScope {

          ALL_USERS,
          CURRENT_USER;

          /**
           * Uses the same pairing as LogoutSessionScope: ALL_USERS is "B" and CURRENT_USER is "C",
           * and fromValue reverses it.
           */
          @get:JsonValue
          val value: String
              get() = when (this) {
                  ALL_USERS -> "B"
                  CURRENT_USER -> "C"
              }

          companion object {
              @JsonCreator
              @JvmStatic
              fun fromValue(value: String): LogoutUserScope = when (value) {
                  "B" -> ALL_USERS
                  "C" -> CURRENT_USER
                  else -> throw IllegalArgumentException("unknown LogoutUserScope value: $value")
              }
          }
      }

      companion object {
          /**
           * Jackson's entry point. Unlike invoke, it passes null or absent scopes straight through
           * and gives allSessions no default of its own.
           */
          @JvmStatic
          @JsonCreator
          fun fromJson(
              @JsonProperty("allSessions")
              allSessions: Boolean,
              @JsonProperty("userScope")
              userScope: LogoutUserScope?,
              @JsonProperty("sessionScope")
              sessionScope: LogoutSessionScope?,
          ): LogoutApiProto.LogoutUserApiRequest = LogoutApiProto.LogoutUserApiRequest(
              allSessions = allSessions,
              userScope = userScope,
              sessionScope = sessionScope,
          )

          /**
           * Kotlin entry point: both scopes must be non-null and allSessions defaults to false.
           * For example, invoke(userScope = CURRENT_USER, sessionScope = CURRENT_SESSION) yields
           * allSessions=false.
           */
          operator fun invoke(
              allSessions: Boolean = false,
              userScope: LogoutUserScope,
              sessionScope: LogoutSessionScope,
          ): LogoutApiProto.LogoutUserApiRequest = LogoutApiProto.LogoutUserApiRequest(
              allSessions = allSessions,
              userScope = userScope,
              sessionScope = sessionScope,
          )
      }
  }
}
