/*
 * Defines the JSON messages for opening a URI outside the app: a plain request, a popup request
 * with optional window settings, and a V2 request whose response is either a result or an error.
 * Each data class hides its constructor. Kotlin callers build instances through the companion
 * `invoke`, which supplies defaults, and Jackson builds them through `fromJson`. Properties and
 * enum constants go over the wire as single-letter keys and values. Each enum converts both ways,
 * through its `value` getter and its `fromValue` creator. The V2 response is polymorphic: Jackson
 * tags it with a type name that chooses the subclass.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

class ExternalNavigationProto {
  @ConsistentCopyVisibility
  data class NavigateToExternalUriV2Request private constructor(
      @get:JsonProperty("A") val uri: String,
      @get:JsonProperty("B") val target: BrowserTypeHintV2,
  ) {
    enum class BrowserTypeHintV2 {
      EXTERNAL,
      EMBEDDED,
      SYSTEM,
      ;

      /**
       * This is the wire form of each constant, so SYSTEM is written as "C" and `fromValue("C")`
       * gives SYSTEM back; any other string, such as "D", throws `IllegalArgumentException` and so
       * fails deserialization.
       */
      @get:JsonValue
      val value: String
        get() =
            when (this) {
              EXTERNAL -> "A"
              EMBEDDED -> "B"
              SYSTEM -> "C"
            }

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromValue(value: String): BrowserTypeHintV2 =
            when (value) {
              "A" -> EXTERNAL
              "B" -> EMBEDDED
              "C" -> SYSTEM
              else -> throw IllegalArgumentException("unknown BrowserTypeHintV2 value: $value")
            }
      }
    }

    /**
     * Each parameter defaults to the current value, so `copySafe(uri = "x")` keeps the existing
     * target.
     */
    fun copySafe(
        uri: String = this.uri,
        target: BrowserTypeHintV2 = this.target,
    ): NavigateToExternalUriV2Request = copy(uri, target)

    companion object {
      // Jackson calls this creator with the values under keys "A" and "B", which match the getter
      // annotations, so a serialized request reads back to an equal one.
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") uri: String,
          @JsonProperty("B") target: BrowserTypeHintV2,
      ): NavigateToExternalUriV2Request = NavigateToExternalUriV2Request(uri, target)

      // Lets callers write `NavigateToExternalUriV2Request(uri)` even though the constructor is
      // private; the target then defaults to EMBEDDED.
      operator fun invoke(
          uri: String,
          target: BrowserTypeHintV2 = BrowserTypeHintV2.EMBEDDED,
      ): NavigateToExternalUriV2Request = NavigateToExternalUriV2Request(uri, target)
    }
  }

  /**
   * The type name goes in a property literally named "A?", which stays distinct from the error's
   * own "A" and "B" keys in the same JSON object.
   */
  @JsonTypeInfo(
      include = JsonTypeInfo.As.PROPERTY,
      property = "A?",
      use = JsonTypeInfo.Id.NAME,
  )
  @JsonSubTypes(
      JsonSubTypes.Type(
          name = "A",
          value = NavigateToExternalUriV2Response.NavigateToExternalUriV2Result::class,
      ),
      JsonSubTypes.Type(
          name = "B",
          value = NavigateToExternalUriV2Response.NavigateToExternalUriV2Error::class,
      ),
  )
  sealed class NavigateToExternalUriV2Response(
      @JsonIgnore val type: Type,
  ) {
    enum class Type {
      RESULT,
      ERROR,
    }

    /**
     * Has no properties, so its JSON carries only the type name "A".
     */
    object NavigateToExternalUriV2Result : NavigateToExternalUriV2Response(Type.RESULT)

    @ConsistentCopyVisibility
    data class NavigateToExternalUriV2Error private constructor(
        @get:JsonProperty("A") val code: NavigateToExternalUriErrorCode,
        @get:JsonProperty("B") val message: String,
    ) : NavigateToExternalUriV2Response(Type.ERROR) {
      fun copySafe(
          code: NavigateToExternalUriErrorCode = this.code,
          message: String = this.message,
      ): NavigateToExternalUriV2Error = copy(code, message)

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
            @JsonProperty("A") code: NavigateToExternalUriErrorCode,
            @JsonProperty("B") message: String,
        ): NavigateToExternalUriV2Error = NavigateToExternalUriV2Error(code, message)

        // Builds an error directly for Kotlin callers; neither argument has a default.
        operator fun invoke(
            code: NavigateToExternalUriErrorCode,
            message: String,
        ): NavigateToExternalUriV2Error = NavigateToExternalUriV2Error(code, message)
      }
    }
  }

  /**
   * Has a single constant, so `fromValue` accepts only "A".
   */
  enum class NavigateToExternalUriErrorCode {
    UNABLE_TO_RESOLVE_SHORTLINK_URL,
    ;

    @get:JsonValue
    val value: String
      get() =
          when (this) {
            UNABLE_TO_RESOLVE_SHORTLINK_URL -> "A"
          }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): NavigateToExternalUriErrorCode =
          when (value) {
            "A" -> UNABLE_TO_RESOLVE_SHORTLINK_URL
            else -> throw IllegalArgumentException("unknown NavigateToExternalUriErrorCode value: $value")
          }
    }
  }

  /**
   * Unlike BrowserTypeHintV2 it has no SYSTEM, so "C" throws here.
   */
  enum class BrowserTypeHint {
    EXTERNAL,
    EMBEDDED,
    ;

    @get:JsonValue
    val value: String
      get() =
          when (this) {
            EXTERNAL -> "A"
            EMBEDDED -> "B"
          }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): BrowserTypeHint =
          when (value) {
            "A" -> EXTERNAL
            "B" -> EMBEDDED
            else -> throw IllegalArgumentException("unknown BrowserTypeHint value: $value")
          }
    }
  }

  @ConsistentCopyVisibility
  data class NavigateToExternalUriRequest private constructor(
      @get:JsonProperty("A") val uri: String,
      @get:JsonProperty("B") val target: BrowserTypeHint,
  ) {
    fun copySafe(
        uri: String = this.uri,
        target: BrowserTypeHint = this.target,
    ): NavigateToExternalUriRequest = copy(uri, target)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") uri: String,
          @JsonProperty("B") target: BrowserTypeHint,
      ): NavigateToExternalUriRequest = NavigateToExternalUriRequest(uri, target)

      // The target defaults to EMBEDDED, as it does in the V2 request.
      operator fun invoke(
          uri: String,
          target: BrowserTypeHint = BrowserTypeHint.EMBEDDED,
      ): NavigateToExternalUriRequest = NavigateToExternalUriRequest(uri, target)
    }
  }

  object NavigateToExternalUriResponse

  /**
   * Keys start at "B", and no property here uses "A". Every field is nullable, so any subset of
   * the window settings may be given.
   */
  @ConsistentCopyVisibility
  data class WindowPreferences private constructor(
      @get:JsonProperty("B") val width: Int?,
      @get:JsonProperty("C") val height: Int?,
      @get:JsonProperty("D") val top: Int?,
      @get:JsonProperty("E") val left: Int?,
      @get:JsonProperty("F") val resizable: Boolean?,
  ) {
    fun copySafe(
        width: Int? = this.width,
        height: Int? = this.height,
        top: Int? = this.top,
        left: Int? = this.left,
        resizable: Boolean? = this.resizable,
    ): WindowPreferences = copy(width, height, top, left, resizable)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("B") width: Int?,
          @JsonProperty("C") height: Int?,
          @JsonProperty("D") top: Int?,
          @JsonProperty("E") left: Int?,
          @JsonProperty("F") resizable: Boolean?,
      ): WindowPreferences = WindowPreferences(width, height, top, left, resizable)

      // Every argument defaults to null, so `WindowPreferences()` gives an instance with no
      // settings.
      operator fun invoke(
          width: Int? = null,
          height: Int? = null,
          top: Int? = null,
          left: Int? = null,
          resizable: Boolean? = null,
      ): WindowPreferences = WindowPreferences(width, height, top, left, resizable)
    }
  }

  @ConsistentCopyVisibility
  data class NavigateToPopupExternalUriRequest private constructor(
      @get:JsonProperty("A") val uri: String,
      @get:JsonProperty("B") val windowPreferences: WindowPreferences?,
  ) {
    fun copySafe(
        uri: String = this.uri,
        windowPreferences: WindowPreferences? = this.windowPreferences,
    ): NavigateToPopupExternalUriRequest = copy(uri, windowPreferences)

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(
          @JsonProperty("A") uri: String,
          @JsonProperty("B") windowPreferences: WindowPreferences?,
      ): NavigateToPopupExternalUriRequest = NavigateToPopupExternalUriRequest(uri, windowPreferences)

      // The window preferences default to null, so `NavigateToPopupExternalUriRequest(uri)`
      // carries no window settings.
      operator fun invoke(
          uri: String,
          windowPreferences: WindowPreferences? = null,
      ): NavigateToPopupExternalUriRequest = NavigateToPopupExternalUriRequest(uri, windowPreferences)
    }
  }

  object NavigateToPopupExternalUriResponse
}
