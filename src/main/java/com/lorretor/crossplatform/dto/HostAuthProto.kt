/*
 * Defines the JSON messages of a host authentication exchange: a request naming a platform, a
 * response that is a result carrying Credentials, a denial, a cancel or an error, and a
 * capabilities request and response listing platforms. Jackson maps every field and enum constant
 * to short letter keys and values. Both sealed hierarchies carry a type id under the property
 * "A?", which picks the subclass when reading. Each data class hides its constructor and its copy,
 * so instances are built through the companion invoke, through fromJson when Jackson reads them,
 * and changed through copySafe.
 */
package com.lorretor.crossplatform.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonValue

object HostAuthProto {
  /**
   * The subtype name, here only "A" for ChinaCarrierCodeCredentials, is written under "A?" and
   * read back to choose the class to build.
   */
  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?",
  )
  @JsonSubTypes(JsonSubTypes.Type(name = "A", value = Credentials.ChinaCarrierCodeCredentials::class))
  sealed class Credentials(@field:JsonIgnore val type: Type) {
    @ConsistentCopyVisibility
    data class ChinaCarrierCodeCredentials private constructor(@get:JsonProperty("A") val code: String) :
      Credentials(Type.CARRIER_CODE_CREDENTIAL) {
      fun copySafe(
        code: String = this.code
      ): ChinaCarrierCodeCredentials {
        return copy(code = code)
      }

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") code: String): ChinaCarrierCodeCredentials {
          return ChinaCarrierCodeCredentials(code = code)
        }

        /**
         * Lets callers write ChinaCarrierCodeCredentials(code) despite the private constructor,
         * building the same object fromJson does.
         */
        operator fun invoke(code: String): ChinaCarrierCodeCredentials {
          return ChinaCarrierCodeCredentials(code = code)
        }
      }
    }

    enum class Type {
      CARRIER_CODE_CREDENTIAL
    }
  }

  @JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "A?",
  )
  /**
   * Ids do not follow declaration order: "C" is HostAuthError and "D" is HostAuthCancel, and
   * stored or exchanged JSON depends on these exact letters.
   */
  @JsonSubTypes(
    JsonSubTypes.Type(name = "A", value = HostAuthResponse.HostAuthResult::class),
    JsonSubTypes.Type(name = "B", value = HostAuthResponse.HostAuthDenial::class),
    JsonSubTypes.Type(name = "D", value = HostAuthResponse.HostAuthCancel::class),
    JsonSubTypes.Type(name = "C", value = HostAuthResponse.HostAuthError::class),
  )
  /**
   * A result nests its Credentials with their own "A?" id, so
   * HostAuthResult(ChinaCarrierCodeCredentials("123")) carries "A" under "A?" at both levels and
   * "123" under the inner "A".
   */
  sealed class HostAuthResponse(@field:JsonIgnore val type: Type) {
    @ConsistentCopyVisibility
    data class HostAuthResult private constructor(@get:JsonProperty("A") val credentials: Credentials) :
      HostAuthResponse(Type.RESULT) {
      fun copySafe(
        credentials: Credentials = this.credentials
      ): HostAuthResult {
        return copy(credentials = credentials)
      }

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(@JsonProperty("A") credentials: Credentials): HostAuthResult {
          return HostAuthResult(credentials = credentials)
        }

        operator fun invoke(credentials: Credentials): HostAuthResult {
          return HostAuthResult(credentials = credentials)
        }
      }
    }

    /**
     * Denial and cancel carry no data, so each is a single object told apart only by its type.
     */
    object HostAuthDenial : HostAuthResponse(Type.DENIAL)

    object HostAuthCancel : HostAuthResponse(Type.CANCEL)

    /**
     * For HostAuthError(NO_NETWORK_CONNECTION, "offline") the code is written under "A" as "C" and
     * the message under "B".
     */
    @ConsistentCopyVisibility
    data class HostAuthError private constructor(@get:JsonProperty("A") val code: HostAuthErrorCode,
      @get:JsonProperty("B") val message: String) :
      HostAuthResponse(Type.ERROR) {
      fun copySafe(
        code: HostAuthErrorCode = this.code,
        message: String = this.message
      ): HostAuthError {
        return copy(code = code, message = message)
      }

      companion object {
        @JvmStatic
        @JsonCreator
        fun fromJson(
          @JsonProperty("A") code: HostAuthErrorCode,
          @JsonProperty("B") message: String
        ): HostAuthError {
          return HostAuthError(code = code, message = message)
        }

        operator fun invoke(
          code: HostAuthErrorCode,
          message: String
        ): HostAuthError {
          return HostAuthError(code = code, message = message)
        }
      }
    }

    enum class Type {
      RESULT,
      DENIAL,
      CANCEL,
      ERROR
    }
  }

  enum class HostAuthErrorCode {
    CANNOT_LAUNCH_HOST_AUTH,
    NO_NETWORK_CONNECTION,
    PLATFORM_NOT_SUPPORTED,
    UNKNOWN;

    /**
     * Each constant is written as the letter chosen here, not its name; fromValue must map every
     * letter back, so the two when blocks have to change together.
     */
    @get:JsonValue
    val value: String
      get() = when(this) {
        CANNOT_LAUNCH_HOST_AUTH -> "B"
        NO_NETWORK_CONNECTION -> "C"
        PLATFORM_NOT_SUPPORTED -> "D"
        UNKNOWN -> "E"
      }

    companion object {
      /**
       * Reads a letter back to its constant, e.g. "C" gives NO_NETWORK_CONNECTION; any other
       * string, including a constant's name, throws IllegalArgumentException.
       */
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): HostAuthErrorCode = when(value) {
        "B" -> CANNOT_LAUNCH_HOST_AUTH
        "C" -> NO_NETWORK_CONNECTION
        "D" -> PLATFORM_NOT_SUPPORTED
        "E" -> UNKNOWN
        else -> throw IllegalArgumentException("unknown HostAuthErrorCode value: $value")
      }
    }
  }

  enum class HostAuthPlatform {
    QUICK_PHONE;

    /**
     * QUICK_PHONE is written as "B", and fromValue below accepts only "B", throwing for anything
     * else.
     */
    @get:JsonValue
    val value: String
      get() = when(this) {
        QUICK_PHONE -> "B"
      }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromValue(value: String): HostAuthPlatform = when(value) {
        "B" -> QUICK_PHONE
        else -> throw IllegalArgumentException("unknown HostAuthPlatform value: $value")
      }
    }
  }

  @ConsistentCopyVisibility
  data class HostAuthRequest private constructor(@get:JsonProperty("A") val platform: HostAuthPlatform) {
    fun copySafe(
      platform: HostAuthPlatform = this.platform
    ): HostAuthRequest {
      return copy(platform = platform)
    }

    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") platform: HostAuthPlatform): HostAuthRequest {
        return HostAuthRequest(platform = platform)
      }

      operator fun invoke(platform: HostAuthPlatform): HostAuthRequest {
        return HostAuthRequest(platform = platform)
      }
    }
  }

  @ConsistentCopyVisibility
  data class GetHostAuthCapabilitiesResponse private constructor(@get:JsonProperty("A") val platform: List<HostAuthPlatform>) {
    fun copySafe(platform: List<HostAuthPlatform> = this.platform): GetHostAuthCapabilitiesResponse {
      return copy(platform = platform)
    }

    companion object {
      // A missing list in the JSON is read as an empty one.
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A") platform: List<HostAuthPlatform>?): GetHostAuthCapabilitiesResponse {
        return GetHostAuthCapabilitiesResponse(
          platform = platform ?: emptyList()
        )
      }

      /**
       * Called without arguments it builds a response with no platforms, the same result fromJson
       * gives for an absent or null list.
       */
      operator fun invoke(
        platform: List<HostAuthPlatform> = emptyList()
      ): GetHostAuthCapabilitiesResponse {
        return GetHostAuthCapabilitiesResponse(
          platform = platform
        )
      }
    }
  }

  /**
   * Carries no fields; sending the object itself is the whole request.
   */
  object GetHostAuthCapabilitiesRequest
}
