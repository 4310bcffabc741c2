/*
 * Declares the JSON messages for document navigation: a query for UI state support and its answer,
 * a request to open multi-remix designs with a success or error response, and units. The enums
 * write and read one-letter codes through value and fromValue. The response picks its subtype by a
 * type-name property. Private constructors leave creation to the companion invoke and fromJson.
 */
package com.lorretor.crossplatform.home.dto
import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

class DocumentNavigationProto {

object GetIsUiStateSupportedRequest

data class GetIsUiStateSupportedResponse private constructor(
  @get:JsonProperty("A") val uiStateSupported: Boolean
) {
  override fun toString(): String {
    return "GetIsUiStateSupportedResponse(uiStateSupported=$uiStateSupported)"
  }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromJson(@JsonProperty("A") uiStateSupported: Boolean) = GetIsUiStateSupportedResponse(
            uiStateSupported
    )

    operator fun invoke(uiStateSupported: Boolean) = GetIsUiStateSupportedResponse(
            uiStateSupported
    )
  }
}

enum class NavigateToMultiRemixDesignsErrorType {
  UNKNOWN,
  BLOCKED_BY_HOST;

  /**
   * Jackson writes the enum as this code instead of its name. fromValue must map each code back,
   * so an added constant needs a branch in both.
   */
  @get:JsonValue
  val `value`: String
    get() = when (this) {
            UNKNOWN -> "A"
            BLOCKED_BY_HOST -> "B"
        }

  companion object {
    /**
     * Any code other than "A" or "B" throws, so an unlisted value fails the read instead of
     * mapping to UNKNOWN.
     */
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: String) = when (`value`) {
            "A" -> UNKNOWN
            "B" -> BLOCKED_BY_HOST
            else -> throw IllegalArgumentException("unknown NavigateToMultiRemixDesignsErrorType value: " + `value`)
        }
  }
}

data class NavigateToMultiRemixDesignsRequest private constructor(
  @get:JsonProperty("A") val actions: List<Any>
) {
  override fun toString(): String {
    return "NavigateToMultiRemixDesignsRequest(actions=$actions)"
  }

  companion object {
    /**
     * A missing list is read as an empty one.
     **/
    @JvmStatic
    @JsonCreator
    fun fromJson(@JsonProperty("A") actions: List<Any>?): NavigateToMultiRemixDesignsRequest {
    return NavigateToMultiRemixDesignsRequest(
        actions.orEmpty())
    }

    /**
     * Defaults to no actions, matching what fromJson makes of a missing list.
     */
    operator fun invoke(actions: List<Any> = emptyList()): NavigateToMultiRemixDesignsRequest {
    return NavigateToMultiRemixDesignsRequest(
        actions)
    }
  }

}

@JsonSubTypes(
  JsonSubTypes.Type(name = "A", value = NavigateToMultiRemixDesignsResponse.NavigateToMultiRemixDesignsSuccessResponse::class),
  JsonSubTypes.Type(name = "B", value = NavigateToMultiRemixDesignsResponse.NavigateToMultiRemixDesignsErrorResponse::class)
)
/**
 * The subtype name sits under the key "A?", with "A" for success and "B" for error. The error's
 * own "A" key holds its errorType, apart from this type key.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
sealed class NavigateToMultiRemixDesignsResponse(@field:JsonIgnore val type: Type) {
  enum class Type {
    SUCCESS,
    ERROR
  }

  /**
   * Success carries no fields, so one object serves every success response.
   */
  object NavigateToMultiRemixDesignsSuccessResponse : NavigateToMultiRemixDesignsResponse(Type.SUCCESS)
  data class NavigateToMultiRemixDesignsErrorResponse private constructor(@get:JsonProperty("A")
      val errorType: NavigateToMultiRemixDesignsErrorType) : NavigateToMultiRemixDesignsResponse(Type.ERROR) {
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A")
          errorType: NavigateToMultiRemixDesignsErrorType): NavigateToMultiRemixDesignsErrorResponse {
      return NavigateToMultiRemixDesignsErrorResponse(
          errorType)
      }

      operator fun invoke(errorType: NavigateToMultiRemixDesignsErrorType): NavigateToMultiRemixDesignsErrorResponse {
      return NavigateToMultiRemixDesignsErrorResponse(
          errorType)
      }
    }

  }
}

enum class Web2Units {
  /**
   * Centimeters unit
   **/
  CENTIMETERS,

  /**
   * Inches unit
   **/
  INCHES,

  /**
   * Millimeters unit
   **/
  MILLIMETERS,

  /**
   * Pixels unit
   **/
  PIXELS;

  /**
   * Each unit is written as a one-letter code; fromValue reverses the same table and throws on any
   * other string.
   */
  @get:JsonValue
  val `value`: String
    get() = when (this) {
            CENTIMETERS -> "A"
            INCHES -> "B"
            MILLIMETERS -> "C"
            PIXELS -> "D"
        }

  companion object {
    @JvmStatic
    @JsonCreator
    fun fromValue(`value`: String) = when (`value`) {
            "A" -> CENTIMETERS
            "B" -> INCHES
            "C" -> MILLIMETERS
            "D" -> PIXELS
            else -> throw IllegalArgumentException("unknown Web2Units value: " + `value`)
        }
  }
}
}
