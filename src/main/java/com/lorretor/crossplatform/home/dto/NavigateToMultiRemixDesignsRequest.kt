package com.lorretor.crossplatform.home.dto

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class `DocumentNavigationProto$NavigateToMultiRemixDesignsRequest` private constructor(
  @get:JsonProperty("A") val actions: List<Any>
) {
  override fun toString(): String {
    return "NavigateToMultiRemixDesignsRequest(actions=$actions)"
  }

  /**
   * Both factories give a non-null list, so actions is never null.
   */
  companion object {
    /**
     * A missing list is read as an empty one.
     **/
    @JvmStatic
    @JsonCreator
    fun fromJson(@JsonProperty("A") actions: List<Any>?): `DocumentNavigationProto$NavigateToMultiRemixDesignsRequest` {
    return `DocumentNavigationProto$NavigateToMultiRemixDesignsRequest`(
        actions.orEmpty())
    }

    /**
     * Omitting actions gives an empty list, matching a missing "A" in JSON.
     */
    operator fun invoke(actions: List<Any> = emptyList()): `DocumentNavigationProto$NavigateToMultiRemixDesignsRequest` {
    return `DocumentNavigationProto$NavigateToMultiRemixDesignsRequest`(
        actions)
    }
  }

}
