package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The constructor is private, so instances come only from fromJson or invoke.
 */
data class `DocumentNavigationProto$GetIsUiStateSupportedResponse` private constructor(
  @get:JsonProperty("A") val uiStateSupported: Boolean
) {
  override fun toString(): String {
    return "GetIsUiStateSupportedResponse(uiStateSupported=$uiStateSupported)"
  }

  companion object {
    /**
     * Jackson builds instances through this factory, reading the flag from JSON key "A".
     */
    @JvmStatic
    @JsonCreator
    fun fromJson(@JsonProperty("A") uiStateSupported: Boolean) = `DocumentNavigationProto$GetIsUiStateSupportedResponse`(
            uiStateSupported
    )

    operator fun invoke(uiStateSupported: Boolean) = `DocumentNavigationProto$GetIsUiStateSupportedResponse`(
            uiStateSupported
    )
  }
}
