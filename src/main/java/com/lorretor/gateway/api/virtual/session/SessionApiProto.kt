/*
 * Defines the JSON shapes for switching brand: a request carrying the target brand id under "id",
 * a response type enum, and error codes sent as single letters. Each error code maps to its letter
 * through value when written and back through fromValue when read, so both when blocks must change
 * together.
 */
package com.lorretor.gateway.api.virtual.session

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

class SessionApiProto {
    @ConsistentCopyVisibility
    data class SwitchBrandApiRequest private constructor(
        @get:JsonProperty("id")
        val id: String,
    ) {
        fun copySafe(id: String = this.id): SwitchBrandApiRequest = copy(id)

        companion object {
            @JsonCreator
            @JvmStatic
            fun fromJson(@JsonProperty("id") id: String): SwitchBrandApiRequest = SwitchBrandApiRequest(id)

            operator fun invoke(id: String): SwitchBrandApiRequest = SwitchBrandApiRequest(id)
        }
    }

    sealed class SwitchBrandApiResponse {
      enum class Type {
        SUCCESS,
        ERROR,
      }
    }

    enum class SwitchBrandErrorCode {
      /**
       * The brand id does not exist.
       */
      UNKNOWN_BRAND,

      /**
       * The user is already using the requested brand.
       */
      ALREADY_USING_REQUESTED_BRAND,
      ;

      @get:JsonValue
      val value: String
        get() = when (this) {
          UNKNOWN_BRAND -> "B"
          ALREADY_USING_REQUESTED_BRAND -> "C"
        }

      companion object {
        /**
         * Any text other than "B" or "C" throws IllegalArgumentException, so an unrecognized code
         * makes deserialization fail instead of producing a value.
         */
        @JsonCreator
        @JvmStatic fun fromValue(value: String): SwitchBrandErrorCode = when (value) {
          "B" -> UNKNOWN_BRAND
          "C" -> ALREADY_USING_REQUESTED_BRAND
          else -> throw IllegalArgumentException("unknown SwitchBrandErrorCode value: $value")
        }
      }
    }
}
