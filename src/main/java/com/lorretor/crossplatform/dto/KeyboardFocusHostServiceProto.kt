/*
 * Describes, as JSON, a keyboard focus service by two strings under the keys `"A"` and `"B"`. It
 * is built through `invoke` or Jackson's `fromJson` and changed only through `copySafe`, because
 * the constructor and `copy` are private.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

class KeyboardFocusHostServiceProto {
    /**
     * Both fields are non-null strings, and the code does not check their content.
     */
    @ConsistentCopyVisibility
    data class KeyboardFocusCapabilities private constructor(
      @get:JsonProperty("A")
      val serviceName: String,
      @get:JsonProperty("B")
      val requestKeyboardFocus: String
    ) {
      /**
       * Any field left out keeps its current value; the arguments go to `copy` by position, so
       * their order must match the constructor.
       */
      fun copySafe(
        serviceName: String = this.serviceName,
        requestKeyboardFocus: String = this.requestKeyboardFocus
      ): KeyboardFocusCapabilities = copy(serviceName, requestKeyboardFocus)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("A") serviceName: String,
          @JsonProperty("B") requestKeyboardFocus: String
        ): KeyboardFocusCapabilities = KeyboardFocusCapabilities(serviceName, requestKeyboardFocus)

        operator fun invoke(serviceName: String, requestKeyboardFocus: String): KeyboardFocusCapabilities =
            KeyboardFocusCapabilities(serviceName, requestKeyboardFocus)
      }
    }
}
