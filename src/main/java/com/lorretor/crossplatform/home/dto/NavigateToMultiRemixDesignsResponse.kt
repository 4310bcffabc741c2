package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

@JsonSubTypes(
  JsonSubTypes.Type(name = "A", value = `DocumentNavigationProto$NavigateToMultiRemixDesignsResponse`.NavigateToMultiRemixDesignsSuccessResponse::class),
  JsonSubTypes.Type(name = "B", value = `DocumentNavigationProto$NavigateToMultiRemixDesignsResponse`.NavigateToMultiRemixDesignsErrorResponse::class)
)
/**
 * The subtype is chosen by the "A?" property, "A" for success and "B" for error; this key differs
 * from the error's "A" field, so both can sit in one object.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "A?", use = JsonTypeInfo.Id.NAME)
sealed class `DocumentNavigationProto$NavigateToMultiRemixDesignsResponse`(@field:JsonIgnore val type: Type) {
  enum class Type {
    SUCCESS,
    ERROR
  }

  /**
   * Success carries no data, so one shared object stands for it.
   */
  object NavigateToMultiRemixDesignsSuccessResponse : `DocumentNavigationProto$NavigateToMultiRemixDesignsResponse`(Type.SUCCESS)
  data class NavigateToMultiRemixDesignsErrorResponse private constructor(@get:JsonProperty("A")
      val errorType: `DocumentNavigationProto$NavigateToMultiRemixDesignsErrorType`) : `DocumentNavigationProto$NavigateToMultiRemixDesignsResponse`(Type.ERROR) {
    /**
     * An errorType code other than "A" or "B" fails in fromValue and rejects the response.
     */
    companion object {
      @JvmStatic
      @JsonCreator
      fun fromJson(@JsonProperty("A")
          errorType: `DocumentNavigationProto$NavigateToMultiRemixDesignsErrorType`): NavigateToMultiRemixDesignsErrorResponse {
      return NavigateToMultiRemixDesignsErrorResponse(
          errorType)
      }

      operator fun invoke(errorType: `DocumentNavigationProto$NavigateToMultiRemixDesignsErrorType`): NavigateToMultiRemixDesignsErrorResponse {
      return NavigateToMultiRemixDesignsErrorResponse(
          errorType)
      }
    }

  }
}
